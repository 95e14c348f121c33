/*
 * Holds the speed-control settings of a decoder that has only the flags and the two rate
 * variables, and builds the lists of configuration variables to read and to write. The 28
 * speed-table steps sit in their own list and only join a sequence when the table is in use.
 * current28StepMode is the shared state: load and getReadSequence derive it from the table flag,
 * the setter overrides it, and store and getWriteSequence write it back. The flags must already be
 * stored before the table steps can appear in a read list.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.configuration.SpeedControlConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderOptionFlag;
import com.calvoza.dcc.core.StandardConfigurationVariable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class NmraBasicSpeedControlConfiguration extends AbstractDecoderConfiguration implements SpeedControlConfiguration  {
	/**
	 * Overwritten by the constructor arguments; only the mode can change afterwards.
	 */
	private EnumSet<Speed28StepMode> supportedModes = EnumSet.of(Speed28StepMode.BY_2_POINTS);
	private Speed28StepMode current28StepMode = Speed28StepMode.BY_2_POINTS;
	/**
	 * Only returned by isSpeed128StepModeSupported and never used when sequences are built.
	 */
	private boolean speed128StepModeSupported = false;
	/**
	 * Table steps in step order, 01 to 28, appended after the registered variables and only when a
	 * table is used.
	 */
	private List<ConfigurationVariableIdentification> speedTableCVs = new ArrayList<ConfigurationVariableIdentification>();
	
	/**
	 * Neither the set nor the mode is copied or validated. Only the flags, acceleration rate and
	 * deceleration rate are registered, so no adjustment variable is ever read or written here.
	 */
	public NmraBasicSpeedControlConfiguration(EnumSet<Speed28StepMode> supportedModes, Speed28StepMode currentMode, boolean speed128StepModeSupported) {
		super(DecoderConfigurationType.SPEED_CONTROL);
		this.supportedModes = supportedModes;
		this.current28StepMode = currentMode;
		this.speed128StepModeSupported = speed128StepModeSupported;
		addVariable(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
		addVariable(StandardConfigurationVariable.ACCELERATION_RATE.identifier());
		addVariable(StandardConfigurationVariable.DECELERATION_RATE.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_01.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_02.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_03.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_04.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_05.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_06.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_07.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_08.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_09.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_10.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_11.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_12.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_13.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_14.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_15.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_16.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_17.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_18.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_19.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_20.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_21.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_22.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_23.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_24.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_25.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_26.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_27.identifier());
		this.speedTableCVs.add(StandardConfigurationVariable.SPEED_28_STEP_28.identifier());
	}

	/**
	 * An empty body: calling it leaves this object and the storage unchanged.
	 */
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
	}

	@Override
	public void load(DecoderConfigurationStorage storage) {
		// The table flag of the configuration flags picks the table; a clear flag leaves a table
		// mode for the point curve of variables 2, 5 and 6.
		Integer cv29Value = storage.getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
		// A missing flags value leaves the current mode untouched.
		if (cv29Value == null) {
			return;
		}
		if (DecoderOptionFlag.fromOptions(cv29Value).contains(DecoderOptionFlag.SPEED_TABLE_ENABLED)) {
			this.current28StepMode = Speed28StepMode.BY_TABLE;
		} else if (this.current28StepMode == Speed28StepMode.BY_TABLE) {
			this.current28StepMode = this.supportedModes.contains(Speed28StepMode.BY_3_POINTS) ? Speed28StepMode.BY_3_POINTS : Speed28StepMode.BY_2_POINTS;
		}
	}

	/**
	 * The bit is set exactly when current28StepMode is BY_TABLE, however that mode was reached.
	 */
	@Override
	public void store(DecoderConfigurationStorage storage) {
		// Only the table flag is written; the other flag bits keep their stored value.
		storage.updateVariableBits(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier(), DecoderOptionFlag.SPEED_TABLE_ENABLED.getValue(),
				this.current28StepMode == Speed28StepMode.BY_TABLE ? DecoderOptionFlag.SPEED_TABLE_ENABLED.getValue() : 0);
	}

	/**
	 * Returns the registered variables that are not yet valid in storage, then, if the stored
	 * flags show the table flag, the table steps that are not yet valid. The same flag also sets
	 * the mode to BY_TABLE as a side effect. A clear flag does not undo an earlier table mode
	 * here.
	 */
	@Override
	public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage) {
		List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();
		for (ConfigurationVariableIdentification item : getVariables()) {
			if (!storage.isValid(item)) {
				results.add(item);
			}
		}
		boolean readSpeedTable = false;
		// No stored flags value means no table steps in this list; a sequence built after the
		// flags are stored can include them.
		Integer cv29Value = storage.getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
		if (cv29Value != null) {
			if (DecoderOptionFlag.fromOptions(cv29Value).contains(DecoderOptionFlag.SPEED_TABLE_ENABLED)) {
				readSpeedTable = true;
				this.current28StepMode = Speed28StepMode.BY_TABLE;
			}
		}
		if (readSpeedTable) {
			for (ConfigurationVariableIdentification item : this.speedTableCVs) {
				if (!storage.isValid(item)) {
					results.add(item);
				}
			}
		}
		return results;
	}

	/**
	 * Returns the registered variables not yet programmed, then, in table mode, the unprogrammed
	 * table steps. In table mode it also ORs the table flag into the stored flags value
	 * beforehand, so the flags sent to the decoder select the table being written.
	 */
	@Override
	public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {
		List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();
		for (ConfigurationVariableIdentification item : getVariables()) {
			if (!storage.isProgrammed(item)) {
				results.add(item);
			}
		}
		boolean writeSpeedTable = false;
		if (this.current28StepMode == Speed28StepMode.BY_TABLE) {
			Integer cv29Value = storage.getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
			// Flags not read yet have no bits to keep, so they are left as they are.
			if (cv29Value != null) {
				cv29Value |= DecoderOptionFlag.SPEED_TABLE_ENABLED.getValue();
				storage.updateVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier(), cv29Value);
			}
			// Set even when the flags value was missing, so the table steps are still listed.
			writeSpeedTable = true;
		}
		if (writeSpeedTable) {
			for (ConfigurationVariableIdentification item : this.speedTableCVs) {
				if (!storage.isProgrammed(item)) {
					results.add(item);
				}
			}
		}
		return results;
	}

	/**
	 * Returns the constructor's set as is; changes made to it by a caller affect the BY_3_POINTS
	 * fallback in load.
	 */
	@Override
	public EnumSet<Speed28StepMode> getSpeed28StepSupportedModes() {
		return this.supportedModes;
	}

	@Override
	public Speed28StepMode getCurrentSpeed28StepMode() {
		return this.current28StepMode;
	}

	/**
	 * The value is not checked against the supported set.
	 */
	@Override
	public void setCurrentSpeed28StepMode(Speed28StepMode value) {
		this.current28StepMode = value;
	}

	@Override
	public boolean isSpeed128StepModeSupported() {
		return this.speed128StepModeSupported;
	}
	
	
}
