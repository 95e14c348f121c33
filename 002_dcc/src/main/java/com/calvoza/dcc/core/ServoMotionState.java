package com.calvoza.dcc.core;

/**
 * Represents the critical motion states of a servo.
 */
public enum ServoMotionState {
	
	/** Device is idle. */
	IDLE(0x01), 
	
	/** Device is moving forward. */
	MOVING_FORWARD(0x02), 
	
	/** Device is moving backward. */
	MOVING_BACKWARD(0x04); 
	
	/** The storage key. */
	private int key;

	/**
	 * Instantiates a new servo motion state.
	 *
	 * @param key
	 *            the key
	 */
	private ServoMotionState(int key) {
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
	 * @return the servo motion state
	 */
	public static ServoMotionState fromKey(int key) {
		for (ServoMotionState type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Returns null for any key that is not exactly 1, 2 or 4, including combined bits such as
		// 0x03; callers must check for null.
		return null; // FIXME: use error type !
	}
}
