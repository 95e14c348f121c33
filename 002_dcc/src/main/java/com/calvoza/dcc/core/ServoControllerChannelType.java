package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Represents the possible servo controller channel types.
 */
public enum ServoControllerChannelType {
	
	/** Standard movements. */
	STANDARD(0x01),
	
	/** Wider movements. */
	WIDE_RANGE(0x02), 
	
	/** Like standard but digital mode available. */
	DIGITAL(0x04);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new servo controller channel type.
	 *
	 * @param key
	 *            the key
	 */
	private ServoControllerChannelType(int key) {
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
	 * @return the servo channel type
	 */
	public static ServoControllerChannelType fromKey(int key) {
		for (ServoControllerChannelType type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Only an exact single key matches; a combined mask such as 0x03 returns null here, so
		// masks go through enumerationFromKeys.
		return null; // FIXME: use error type !
	}
	
	/**
	 * From keys.
	 *
	 * @param key
	 *            the combined keys
	 * @return the servo channel types
	 */
	public static EnumSet<ServoControllerChannelType> enumerationFromKeys(int key) {
		EnumSet<ServoControllerChannelType> results = EnumSet.noneOf(ServoControllerChannelType.class);
		for (ServoControllerChannelType type : values()) {
			// Each key is one bit, so a mask decodes into several types: 0x05 gives STANDARD and
			// DIGITAL, 0 gives an empty set, and bits like 0x08 are ignored.
			if ((key & type.key) == type.key) {
				results.add(type);
			}
		}
		
		return results;
	}
}
