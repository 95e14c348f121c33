/*
 * Function key groups, each with a group number and a payload index, plus static helpers that
 * return the FunctionKey members of each range. The helpers do not refer to the enum constants.
 * The ranges are F00 alone, then three groups of four keys up to F12, then groups of eight up to
 * F68. The group number counts up by one per range, from 0 to 10.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum FunctionGroup {
	F00_ONLY(0,0),
	F01_F04(1,0),
	F05_F08(2,1),
	F09_F12(3,2),
	F13_F20(4,3),
	F21_F28(5,4),
	F29_F36(6,5),
	F37_F44(7,6),
	F45_F52(8,7),
	F53_F60(9,8),
	F61_F68(10,9);

	private int groupNumber;
	/**
	 * One less than the group number from F05_F08 on; F00_ONLY and F01_F04 share index 0.
	 */
	private int payloadIndex;

	private FunctionGroup(int groupNumber,int payloadIndex) {
		this.groupNumber = groupNumber;
		this.payloadIndex = payloadIndex;
	}

	public int getGroupNumber() {
		return groupNumber;
	}

	public int getPayloadIndex() {
		return payloadIndex;
	}

	/**
	 * Each helper builds a new EnumSet per call, so a caller may change the result without
	 * affecting later calls.
	 */
	public static EnumSet<FunctionKey> groupF00() {
		return EnumSet.of(
			FunctionKey.F00
		);
	}

	public static EnumSet<FunctionKey> groupF01_F04() {
		return EnumSet.of(
			FunctionKey.F01,
			FunctionKey.F02,
			FunctionKey.F03,
			FunctionKey.F04
		);
	}

	public static EnumSet<FunctionKey> groupF05_F08() {
		return EnumSet.of(
			FunctionKey.F05,
			FunctionKey.F06,
			FunctionKey.F07,
			FunctionKey.F08
		);
	}

	public static EnumSet<FunctionKey> groupF09_F12() {
		return EnumSet.of(
			FunctionKey.F09,
			FunctionKey.F10,
			FunctionKey.F11,
			FunctionKey.F12
		);
	}

	/**
	 * From here on each range holds eight keys instead of four.
	 */
	public static EnumSet<FunctionKey> groupF13_F20() {
		return EnumSet.of(
			FunctionKey.F13,
			FunctionKey.F14,
			FunctionKey.F15,
			FunctionKey.F16,
			FunctionKey.F17,
			FunctionKey.F18,
			FunctionKey.F19,
			FunctionKey.F20
		);
	}

	public static EnumSet<FunctionKey> groupF21_F28() {
		return EnumSet.of(
			FunctionKey.F21,
			FunctionKey.F22,
			FunctionKey.F23,
			FunctionKey.F24,
			FunctionKey.F25,
			FunctionKey.F26,
			FunctionKey.F27,
			FunctionKey.F28
		);
	}

	public static EnumSet<FunctionKey> groupF29_F36() {
		return EnumSet.of(
			FunctionKey.F29,
			FunctionKey.F30,
			FunctionKey.F31,
			FunctionKey.F32,
			FunctionKey.F33,
			FunctionKey.F34,
			FunctionKey.F35,
			FunctionKey.F36
		);
	}

	public static EnumSet<FunctionKey> groupF37_F44() {
		return EnumSet.of(
			FunctionKey.F37,
			FunctionKey.F38,
			FunctionKey.F39,
			FunctionKey.F40,
			FunctionKey.F41,
			FunctionKey.F42,
			FunctionKey.F43,
			FunctionKey.F44
		);
	}

	public static EnumSet<FunctionKey> groupF45_F52() {
		return EnumSet.of(
			FunctionKey.F45,
			FunctionKey.F46,
			FunctionKey.F47,
			FunctionKey.F48,
			FunctionKey.F49,
			FunctionKey.F50,
			FunctionKey.F51,
			FunctionKey.F52
		);
	}

	public static EnumSet<FunctionKey> groupF53_F60() {
		return EnumSet.of(
			FunctionKey.F53,
			FunctionKey.F54,
			FunctionKey.F55,
			FunctionKey.F56,
			FunctionKey.F57,
			FunctionKey.F58,
			FunctionKey.F59,
			FunctionKey.F60
		);
	}

	/**
	 * Highest range covered, ending at F68.
	 */
	public static EnumSet<FunctionKey> groupF61_F68() {
		return EnumSet.of(
			FunctionKey.F61,
			FunctionKey.F62,
			FunctionKey.F63,
			FunctionKey.F64,
			FunctionKey.F65,
			FunctionKey.F66,
			FunctionKey.F67,
			FunctionKey.F68
		);
	}

}
