/*
 * Decoder sound settings: an Integer-keyed default sound usage mapping for each energy type, an
 * optional master volume with minimum and maximum bounds, and the per-sound slots.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.EnergyType;
import com.calvoza.trainopedia.common.types.SoundUsage;

import java.util.List;
import java.util.Map;

public interface SoundConfiguration extends DecoderConfiguration {

	public Map<Integer, SoundUsage> getDefaultMapping(EnergyType energyType);
	
	/**
	 * The master volume bounds and value below apply only when this reports the master volume as
	 * available.
	 */
	public boolean isMasterVolumeAvailable();
	
	public int getMasterVolumeMin();
	
	public int getMasterVolumeMax();
	
	public int getMasterVolume();
	
	public void setMasterVolume(int value);
	
	public List<SoundSlot> getSoundSlots();

}
