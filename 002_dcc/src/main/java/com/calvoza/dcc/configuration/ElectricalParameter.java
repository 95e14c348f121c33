/*
 * Electrical quantity selector with a numeric key.
 */
package com.calvoza.dcc.configuration;

public enum ElectricalParameter {
	VOLTAGE (0),
	CURRENT (1);

	private int key;

	ElectricalParameter(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/**
	 * Searches the constants linearly by key; an unmatched key such as 2 returns null.
	 */
	public static ElectricalParameter fromKey(int value) {
		for (ElectricalParameter item : ElectricalParameter.values()) {
			if (item.key == value) {
				return item;
			}
		}
		return null;
	}
}
