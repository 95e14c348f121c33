package com.calvoza.dcc.core;

/**
 * Represents the possible motion types of a servo.
 */
public enum ServoMotionType {
	
	/** Linear. */
	LINEAR(0x01), 
	
	/** Parabolic. */
	PARABOLIC(0x02);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new servo motion type.
	 *
	 * @param key
	 *            the key
	 */
	private ServoMotionType(int key) {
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
	 * @return the servo motion type
	 */
	public static ServoMotionType fromKey(int key) {
		for (ServoMotionType type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Keys other than 1 and 2 return null, so a caller decoding a stored value must handle
		// null.
		return null; // FIXME: use error type !
	}
}
