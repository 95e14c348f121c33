/*
 * Analog operating options, each tied to a bit code, decoded from a CV value by fromCV.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum AnalogControlOption {
	NONE(0),
	ANALOG_DC(1),
	ANALOG_AC(4096),
	ANALOG_DC_QSI(8192);

	private int code;

	private AnalogControlOption(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Only ANALOG_DC is listed, so fromCV tests just bit value 1; for example 4097 yields
	 * {ANALOG_DC}.
	 */
	public static EnumSet<AnalogControlOption> validValues() {
		return EnumSet.of(
			AnalogControlOption.ANALOG_DC 
		);
	}

	public static EnumSet<AnalogControlOption> fromCV(Integer cvValue) {
		EnumSet<AnalogControlOption> results = EnumSet.noneOf(AnalogControlOption.class);
		// A null CV gives an empty set.
		if (cvValue == null)
			return results;
		for (AnalogControlOption item : validValues()) {
			if ((item.getCode() & cvValue) == item.getCode()) {
				results.add(item);
			}
		}
		return results;
	}
}
