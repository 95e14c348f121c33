package com.calvoza.dcc.core;

/**
 * Represents the possible RailCom states of a track driver.
 * 
 *
 */
public enum TrackDriverRailcomState {
	UNKNOWN(0),

	/** Device is off. */
	OFF(1),

	/** Device is on. */
	ON(2);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new track driver RailCom state.
	 * 
	 * @param key the key
	 */
	private TrackDriverRailcomState(int key) {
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
	 * @return the RailCom state
	 */
	public static TrackDriverRailcomState fromKey(int key) {
		for (TrackDriverRailcomState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Keys other than 0, 1 and 2 return UNKNOWN rather than null, so callers can switch on the
		// result directly.
		return UNKNOWN;
	}
}
