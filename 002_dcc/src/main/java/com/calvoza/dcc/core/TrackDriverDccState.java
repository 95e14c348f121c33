package com.calvoza.dcc.core;

/**
 * Represents the possible DCC states of a track driver.
 * 
 *
 */
public enum TrackDriverDccState {
	UNKNOWN(0),

	/** Device is off. */
	OFF(1),

	/** Device is running on operation mode. */
	OPERATION(2),
	
	/** Device is running on service mode. */
	SERVICE(3);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new track driver dcc state.
	 * 
	 * @param key the key
	 */
	private TrackDriverDccState(int key) {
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
	 * @param key the key
	 * @return the dcc state
	 */
	public static TrackDriverDccState fromKey(int key) {
		for (TrackDriverDccState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Unknown keys map to UNKNOWN instead of null, so callers need no null check but must
		// treat UNKNOWN as no valid state.
		return UNKNOWN;
	}
}
