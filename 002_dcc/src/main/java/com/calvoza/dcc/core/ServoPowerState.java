package com.calvoza.dcc.core;

/**
 * Represents the possible power states of a servo.
 */
public enum ServoPowerState {
	
	/** Device is off. */
	OFF(0x01), 
	
	/** Device is on when active, off when inactive. */
	AUTO(0x02), 
	
	/** Device is on. */
	ON(0x04); 
	
	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new servo power state.
	 *
	 * @param key
	 *            the key
	 */
	private ServoPowerState(int key) {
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
	 * @return the servo power state
	 */
	public static ServoPowerState fromKey(int key) {
		for (ServoPowerState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Only the exact keys 1, 2 and 4 match; 0 or a combined value such as 0x06 returns null
		// rather than a default.
		return null; // FIXME: use error type !
	}
}
