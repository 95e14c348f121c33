/*
 * Digital control protocols, each tied to a bit code, decoded from a CV value by fromCV.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum DigitalControlOption {
	NONE(0),
	RADIO(2),
	ZERO1(4),
	TRIX(8),
	CTC16(16),
	FMZ(32),
	RESERVED1(64),
	RESERVED2(128),
	DCC(256),
	MFX(512),
	MOTOROLA(1024),
	SELECTRIX(2048);

	private int code;

	private DigitalControlOption(int code) {
		this.code = code;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Returns an empty set, so fromCV yields an empty set for any value; for example 256 gives no
	 * DCC entry.
	 */
	public static EnumSet<DigitalControlOption> validValues() {
		return EnumSet.noneOf(DigitalControlOption.class);
	}

	public static EnumSet<DigitalControlOption> fromCV(Integer cvValue) {
		EnumSet<DigitalControlOption> results = EnumSet.noneOf(DigitalControlOption.class);
		if (cvValue == null)
			return results;
		for (DigitalControlOption item : validValues()) {
			if ((item.getCode() & cvValue) == item.getCode()) {
				results.add(item);
			}
		}
		return results;
	}

	
}
