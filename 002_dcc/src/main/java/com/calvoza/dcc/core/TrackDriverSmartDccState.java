package com.calvoza.dcc.core;

/**
 * Represents the possible SmartDCC states of a track driver.
 * 
 *
 */
public enum TrackDriverSmartDccState {
	UNKNOWN(0),

	/** SmartDCC is off. */
	OFF(1),

	/** SmartDCC is on. */
	ON(2);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new track driver SmartDCC state.
	 * 
	 * @param key the key
	 */
	private TrackDriverSmartDccState(int key) {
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
	 * @return the SmartDCC state
	 */
	public static TrackDriverSmartDccState fromKey(int key) {
		for (TrackDriverSmartDccState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Unknown keys return UNKNOWN rather than null, so an unrecognised value is never mistaken
		// for OFF or ON.
		return UNKNOWN;
	}
}
