/*
 * Holds the speed-control settings of a decoder that uses the acceleration and deceleration
 * adjustment variables, and turns them into the lists of configuration variables to read and to
 * write. It registers five fixed variables and keeps the 28 speed-table steps in a separate list.
 * Those steps only join a sequence while table mode is active or the stored flags select the
 * table. current28StepMode is shared state: load, getReadSequence and the setter can change it,
 * and store and getWriteSequence act on it. Reading the flags before the table is what lets the
 * table steps join the read list.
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

public class NmraAdvancedSpeedControlConfiguration extends AbstractDecoderConfiguration implements SpeedControlConfiguration {
	/**
	 * The constructor replaces these initial values with its arguments.
	 */
	private EnumSet<Speed28StepMode> supportedModes = EnumSet.of(Speed28StepMode.BY_2_POINTS);
	private Speed28StepMode current28StepMode = Speed28StepMode.BY_2_POINTS;
	/**
	 * Only reported through isSpeed128StepModeSupported; no read, write, load or store step looks
	 * at it.
	 */
	private boolean speed128StepModeSupported = false;
	/**
	 * The table steps are kept apart from the registered variables so they can be left out of both
	 * sequences when no table is used. Their order, step 01 to 28, is the order they are appended.
	 */
	private List<ConfigurationVariableIdentification> speedTableCVs = new ArrayList<ConfigurationVariableIdentification>();

	/**
	 * The set and mode are kept as passed, and the mode is not checked against the set. Flags,
	 * both rates and both adjustments are registered, so each of them is checked on every read and
	 * write sequence.
	 */
	public NmraAdvancedSpeedControlConfiguration(EnumSet<Speed28StepMode> supportedModes, Speed28StepMode currentMode, boolean speed128StepModeSupported) {
		super(DecoderConfigurationType.SPEED_CONTROL);
		this.supportedModes = supportedModes;
		this.current28StepMode = currentMode;
		this.speed128StepModeSupported = speed128StepModeSupported;
		addVariable(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
		addVariable(StandardConfigurationVariable.ACCELERATION_RATE.identifier());
		addVariable(StandardConfigurationVariable.DECELERATION_RATE.identifier());
		addVariable(StandardConfigurationVariable.ACCELERATION_ADJUSTMENT.identifier());
		addVariable(StandardConfigurationVariable.DECELERATION_ADJUSTMENT.identifier());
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
	 * The body is empty, so neither this object nor the storage changes.
	 */
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
	}

	@Override
	public void load(DecoderConfigurationStorage storage) {
		// The table flag of the configuration flags picks the table; a clear flag leaves a table
		// mode for the point curve of variables 2, 5 and 6.
		Integer cv29Value = storage.getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier());
		// Without a stored flags value, the mode stays as it was, table or not.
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
	 * The table bit follows only current28StepMode, so a mode chosen through the setter, or found
	 * by load or getReadSequence, is what reaches the flags.
	 */
	@Override
	public void store(DecoderConfigurationStorage storage) {
		// Only the table flag is written; the other flag bits keep their stored value.
		storage.updateVariableBits(StandardConfigurationVariable.CONFIGURATION_FLAGS.identifier(), DecoderOptionFlag.SPEED_TABLE_ENABLED.getValue(),
				this.current28StepMode == Speed28StepMode.BY_TABLE ? DecoderOptionFlag.SPEED_TABLE_ENABLED.getValue() : 0);
	}

	/**
	 * Lists the registered variables whose stored value is not valid, in registration order, then
	 * the table steps that are not yet valid, but the steps only when the stored flags have the
	 * table flag set. In that case it also switches the mode to BY_TABLE. A clear flag never moves
	 * the mode away from the table here; only load does that.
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
		// While the flags have no stored value, no table steps are listed. They only join a
		// sequence built after the flags value has been stored.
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
	 * Lists the registered variables that are not yet programmed, then, in table mode, the table
	 * steps that are not programmed. Before that, in table mode, it ORs the table flag into the
	 * stored flags value so the flags agree with the table being written, and the other flag bits
	 * are kept.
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
			// The table steps are listed even when the flags value was missing and could not be
			// updated.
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
	 * Returns the constructor's set itself, so a caller who changes it also changes the fallback
	 * that load picks.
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
	 * Any mode is accepted, supported or not, and store and getWriteSequence act on it as it
	 * stands.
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
