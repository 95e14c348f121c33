package com.calvoza.dcc.core;

/**
 * Represents the possible states of a programmer.
 */
public enum ProgrammerState {

	/** Programmer is off. */
	OFF(0),

	/** Programmer is charging. */
	CHARGING(1),

	/** Programmer calibration. */
	CALIBRATING(2),

	/** Programmer is idle. */
	IDLE(3),

	/** Programmer is busy. */
	BUSY(4),

	/** Programmer is in recovery state. */
	RECOVERY(5);

	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new programmer state.
	 *
	 * @param key
	 *            the key
	 */
	private ProgrammerState(int key) {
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
	 * @return the programmer state
	 */
	public static ProgrammerState fromKey(int key) {
		for (ProgrammerState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Any unknown key, such as 6 or a negative number, maps to OFF rather than null, so it
		// cannot be told apart from a real OFF (0).
		return OFF;
	}
}
