/*
 * Travel direction with a numeric key: 0 is reverse, 1 is forward.
 */
package com.calvoza.dcc.configuration;

public enum Direction {
	REVERSE (0),
	FORWARD (1);

	private int key;

	Direction (int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}
}
