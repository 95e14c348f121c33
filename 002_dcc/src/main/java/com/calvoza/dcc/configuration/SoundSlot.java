package com.calvoza.dcc.configuration;

public interface SoundSlot {
	
	public int getIndex();
	
	public SoundKey getSoundKey();
	
	/**
	 * A slot exposes only a maximum volume and no minimum.
	 */
	public int getVolumeMax();
	
	public int getVolume();
	
	public void setVolume(int value);
}
