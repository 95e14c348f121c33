package com.calvoza.dcc.core;

/**
 * Represents the possible track driver capability types.
 */
public enum TrackDriverCapabilityType {
	
	/** OPERATION. */
	OPERATION(0x01), 
	
	/** SERVICE. */
	SERVICE(0x02), 

	/** RAILCOM. */
	RAILCOM(0x04),
	
	/** SMARTDCC. */
	SMARTDCC(0x08),

	/** BOOSTER. */
	BOOSTER(0x10); 

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new track driver capability type.
	 *
	 * @param key
	 *            the key
	 */
	private TrackDriverCapabilityType(int key) {
		this.key = key;
	}

	/**
	 * Gets the key.
	 * 
	 * @return the key
	 */
	public int getKey() {
		return key;
	}

	/**
	 * From key.
	 *
	 * @param key
	 *            the key
	 * @return the type
	 */
	public static TrackDriverCapabilityType fromKey(int key) {
		for (TrackDriverCapabilityType type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Keys are single bits from 0x01 to 0x10, so only one exact bit matches; a combined mask
		// like 0x03 or an unknown key returns null.
		return null;
	}
}
