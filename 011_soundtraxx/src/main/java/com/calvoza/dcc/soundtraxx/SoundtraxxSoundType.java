/*
 * Maps Soundtraxx sound type codes to an EnergyType; the UK variants reuse the steam and diesel
 * energy types.
 */
package com.calvoza.dcc.soundtraxx;

import com.calvoza.trainopedia.common.types.EnergyType;

public enum SoundtraxxSoundType {

	UNKNOWN(0, EnergyType.NONE),
    STEAM(0x01, EnergyType.STEAM),
    DIESEL(0x02, EnergyType.DIESEL),
    ELECTRICITY(0x03, EnergyType.ELECTRICITY),
    UK_STEAM(0x05, EnergyType.STEAM),
    UK_DIESEL(0x06, EnergyType.DIESEL);

	private int key;
	private EnergyType energyType;
	
	private SoundtraxxSoundType(int key, EnergyType energyType) {
		this.key = key;
		this.energyType = energyType;
	}
	
	public int getKey() {
		return key;
	}
	
	public EnergyType getEnergyType() {
		return energyType;
	}

	/**
	 * Scans the constants in order. A code with no constant, such as 0x04, returns null rather
	 * than UNKNOWN, which matches only 0.
	 */
	public static SoundtraxxSoundType fromKey(int key) {
		for (SoundtraxxSoundType item : values()) {
			if (item.key == key) {
				return item;
			}
		}
		return null;
	}

}
