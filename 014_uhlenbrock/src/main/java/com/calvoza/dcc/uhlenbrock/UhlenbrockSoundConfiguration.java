package com.calvoza.dcc.uhlenbrock;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.SoundConfiguration;
import com.calvoza.dcc.configuration.SoundSlot;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.EnergyType;
import com.calvoza.trainopedia.common.types.SoundUsage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sound configuration for Uhlenbrock decoders.
 */
public class UhlenbrockSoundConfiguration extends AbstractDecoderConfiguration implements SoundConfiguration {
	private int susiAddressBase = 900;
	/**
	 * This is the level until load finds a stored value, so store writes 255 if nothing was
	 * loaded.
	 */
	private int soundLevel = 255;
	private List<SoundSlot> soundSlots = new ArrayList<>();

	/**
	 * Creates a sound configuration.
	 * @param susiAddressBase SUSI base address.
	 */
	public UhlenbrockSoundConfiguration(final int susiAddressBase) {
		super(DecoderConfigurationType.SOUND);
		// This must come before the susiCV calls below, because susiCV reads the base; otherwise
		// the CVs would be built from 900.
		this.susiAddressBase = susiAddressBase;
		// With base 900 this registers CVs 902 and 920 to 925. Of these, load and store use only
		// offset 2.
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_SOUND_LEVEL));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_SOUND_OPTIONS));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_OVERLOAD_SOUND_THRESHOLD));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_UNDERLOAD_SOUND_THRESHOLD));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_FAN_SOUND_THRESHOLD));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_BRAKING_SOUND_THRESHOLD));
		addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_LOAD_REACTION_SENSITIVITY));
	}

	/**
	 * Resets configuration state; does nothing.
	 * @param storage Storage wrapper.
	 */
	@Override
	public void reset(final DecoderConfigurationStorage storage) {
	}

	/**
	 * Loads sound configuration from storage.
	 * @param storage Storage wrapper.
	 */
	@Override
	public void load(final DecoderConfigurationStorage storage) {
		Integer rawSoundLevel = storage.getVariableValue(susiCV(UhlenbrockConfigurationVariable.SUSI_SOUND_LEVEL));
		// A missing stored value keeps the current level rather than resetting it.
		if (rawSoundLevel != null) {
			this.soundLevel = rawSoundLevel;
		}
	}

	/**
	 * Persists sound configuration.
	 * @param storage Storage wrapper.
	 */
	@Override
	public void store(final DecoderConfigurationStorage storage) {
		storage.updateVariableValue(susiCV(UhlenbrockConfigurationVariable.SUSI_SOUND_LEVEL), this.soundLevel);
	}

	/**
	 * @return Always null; no default sound mapping.
	 */
	@Override
	public Map<Integer, SoundUsage> getDefaultMapping(final EnergyType energyType) {
		return null;
	}

	/**
	 * @return Always true.
	 */
	@Override
	public boolean isMasterVolumeAvailable() {
		return true;
	}

	/**
	 * @return Minimum master volume.
	 */
	@Override
	public int getMasterVolumeMin() {
		return 0;
	}

	/**
	 * @return Maximum master volume.
	 */
	@Override
	public int getMasterVolumeMax() {
		return 255;
	}

	/**
	 * @return Current master volume.
	 */
	public int getMasterVolume() {
		return this.soundLevel;
	}

	/**
	 * Updates the in-memory master volume.
	 * @param value Sound level.
	 */
	public void setMasterVolume(final int value) {
		// The value is kept as given; it is not clamped to the 0 to 255 range reported above.
		this.soundLevel = value;
	}

	/**
	 * @return Sound slots.
	 */
	@Override
	public List<SoundSlot> getSoundSlots() {
		// Returns the held list itself; this class never adds to it.
		return this.soundSlots;
	}

	/**
	 * Builds a SUSI variable identification.
	 * @param cvIndex CV offset within the SUSI range.
	 * @return Variable identification.
	 */
	private ConfigurationVariableIdentification susiCV(final int cvIndex) {
		// For example, base 940 and index 2 give CV 942.
		return new ConfigurationVariableIdentification(this.susiAddressBase + cvIndex, true, false);
	}
}
