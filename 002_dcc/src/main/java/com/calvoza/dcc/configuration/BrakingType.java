/*
 * Braking modes, each a single bit of a CV value, decoded into a set by fromCV.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum BrakingType {
	NONE(0),
	ABC_MORE_POSITIVE_ON_RIGHT(1),
	ABC_MORE_POSITIVE_ON_LEFT(2),
	ZIMO_HLU_SIGNAL_CONTROLLED_INFLUENCE_CUTOUT(4),
	REVERSE_DC(8),
	FORWARD_DC(16),
	SELECTRIX_DIODE_REVERSE(32),
	SELECTRIX_DIODE_FORWARD(64),
	CONSTANT_BREAKING_DISTANCE(128);

	private int code;

	private BrakingType(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * NONE is left out; with code 0 it would match every value.
	 */
	public static EnumSet<BrakingType> validValues() {
		return EnumSet.of(
			ABC_MORE_POSITIVE_ON_RIGHT,
			ABC_MORE_POSITIVE_ON_LEFT,
			ZIMO_HLU_SIGNAL_CONTROLLED_INFLUENCE_CUTOUT,
			REVERSE_DC,
			FORWARD_DC,
			SELECTRIX_DIODE_REVERSE,
			SELECTRIX_DIODE_FORWARD,
			CONSTANT_BREAKING_DISTANCE	
		);
	}

	/**
	 * Adds each mode whose bit is set; for example 17 gives ABC_MORE_POSITIVE_ON_RIGHT and
	 * FORWARD_DC, and null gives an empty set.
	 */
	public static EnumSet<BrakingType> fromCV(Integer cvValue) {
		EnumSet<BrakingType> results = EnumSet.noneOf(BrakingType.class);
		if (cvValue == null)
			return results;
		for (BrakingType item : validValues()) {
			if ((cvValue & item.getCode()) == item.getCode()) {
				results.add(item);
			}
		}
		return results;
	}
}
