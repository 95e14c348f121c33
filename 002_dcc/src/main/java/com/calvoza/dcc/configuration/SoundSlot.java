/*
 * One adjustable sound, tied to a configuration variable, with an index, a sound key and a volume
 * whose upper bound getVolumeMax reports.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public interface SoundSlot {

	public ConfigurationVariableIdentification getVariable();
	
	public int getIndex();
	
	public SoundKey getSoundKey();
	
	public int getVolumeMax();
	
	public int getVolume();
	
	public void setVolume(int value);
}
