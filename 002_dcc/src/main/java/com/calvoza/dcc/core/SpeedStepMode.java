/*
 * Pairs each speed step mode with its key and an exclusive speed bound, so a speed is valid while
 * it is below getMaxStepNumber: for NMRA_DCC_28 the bound is 29, which allows 0 to 28.
 */
package com.calvoza.dcc.core;

/**
 * Represents the speed step mode a decoder is driven with.
 */
public enum SpeedStepMode {

	/** The mode is not known: only speed 0 is allowed. */
	UNKNOWN(0, 1),

	/** NMRA DCC 28 speed steps: speeds 0 to 28. */
	NMRA_DCC_28(1, 29),

	/** NMRA DCC 128 speed steps: speeds 0 to 126. */
	NMRA_DCC_128(2, 127);

	/** The key sent on the wire. */
	private int key;

	/** The exclusive upper bound of the speed. */
	private int maxStepNumber;

	/**
	 * Instantiates a new speed step mode.
	 *
	 * @param key the key
	 * @param maxStepNumber the exclusive upper bound of the speed
	 */
	private SpeedStepMode(int key, int maxStepNumber) {
		this.key = key;
		this.maxStepNumber = maxStepNumber;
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
	 * Gets the exclusive upper bound of the speed.
	 *
	 * @return the max step number
	 */
	public int getMaxStepNumber() {
		// Example: NMRA_DCC_128 returns 127, so speeds 0 to 126 are valid.
		return maxStepNumber;
	}
}
