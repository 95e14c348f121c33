package com.calvoza.dcc.core;

/**
 * Represents the current lock state of the driver.
 * 
 *
 */
public enum TrackDriverLockState {

	/** Unknown lock state. */
	UNKNOWN(0),
	
	/** Device is unlocked. */
	UNLOCKED(1),
	
	/** Device is locked. */
	LOCKED(2);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new track driver lock state.
	 *
	 * @param key
	 *            the key
	 */
	private TrackDriverLockState(int key) {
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
	 * @return the lock state
	 */
	public static TrackDriverLockState fromKey(int key) {
		for (TrackDriverLockState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Any key outside 0 to 2 returns UNKNOWN, never null, so a reported 3 looks the same as a
		// reported 0.
		return UNKNOWN;
	}
}
