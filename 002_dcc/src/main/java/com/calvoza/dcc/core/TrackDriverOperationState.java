package com.calvoza.dcc.core;

/**
 * Represents the current operation state of the driver.
 * 
 *
 */
public enum TrackDriverOperationState {

	/** Unknown operation state. */
	UNKNOWN(0),
	
	/** Device is used in standalone. */
	STANDALONE(1),
	
	/** Device is used with booster(s). */
	BOOSTER(2);

	/** The storage key. */
	private int key;
	
	/**
	 * Instantiates a new track driver operation state.
	 *
	 * @param key
	 *            the key
	 */
	private TrackDriverOperationState(int key) {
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
	 * @return the operation state
	 */
	public static TrackDriverOperationState fromKey(int key) {
		for (TrackDriverOperationState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Any key outside 0 to 2 returns UNKNOWN, never null, so an unrecognised value looks the
		// same as a reported 0.
		return UNKNOWN;
	}
}
