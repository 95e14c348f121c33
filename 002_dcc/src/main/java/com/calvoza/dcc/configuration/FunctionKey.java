/*
 * Enumerates the 69 function keys F00 to F68, each tied to a FunctionGroup and a one-bit mask that
 * places the key inside that group's value. Combining a group's value means OR-ing the masks of
 * its keys, and because every mask is at most 0x80 the result fits in one byte. The static set
 * methods return fresh EnumSets holding the first 13, 29 or 32 keys, or all of them.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public enum FunctionKey
{
	/**
	 * F00 has a group of its own and uses bit 0x10, one above the four bits F01 to F04 use, so
	 * OR-ing the F00_ONLY and F01_F04 masks never overlaps.
	 */
	F00(FunctionGroup.F00_ONLY, 0x10),
	F01(FunctionGroup.F01_F04,    0x01),
	F02(FunctionGroup.F01_F04,    0x02),
	F03(FunctionGroup.F01_F04,    0x04),
	F04(FunctionGroup.F01_F04,    0x08),
	F05(FunctionGroup.F05_F08,    0x01),
	F06(FunctionGroup.F05_F08,    0x02),
	F07(FunctionGroup.F05_F08,    0x04),
	F08(FunctionGroup.F05_F08,    0x08),
	F09(FunctionGroup.F09_F12,    0x01),
	F10(FunctionGroup.F09_F12,    0x02),
	F11(FunctionGroup.F09_F12,    0x04),
	F12(FunctionGroup.F09_F12,    0x08),
	/**
	 * From F13 on, each group has eight keys with masks 0x01 to 0x80, so OR-ing every mask of
	 * F13_F20 gives 0xFF; the three groups before it have four keys each and use only 0x01 to
	 * 0x08.
	 */
	F13(FunctionGroup.F13_F20,    0x01),
	F14(FunctionGroup.F13_F20,    0x02),
	F15(FunctionGroup.F13_F20,    0x04),
	F16(FunctionGroup.F13_F20,    0x08),
	F17(FunctionGroup.F13_F20,    0x10),
	F18(FunctionGroup.F13_F20,    0x20),
	F19(FunctionGroup.F13_F20,    0x40),
	F20(FunctionGroup.F13_F20,    0x80),
	F21(FunctionGroup.F21_F28,    0x01),
	F22(FunctionGroup.F21_F28,    0x02),
	F23(FunctionGroup.F21_F28,    0x04),
	F24(FunctionGroup.F21_F28,    0x08),
	F25(FunctionGroup.F21_F28,    0x10),
	F26(FunctionGroup.F21_F28,    0x20),
	F27(FunctionGroup.F21_F28,    0x40),
	F28(FunctionGroup.F21_F28,    0x80),
	F29(FunctionGroup.F29_F36,    0x01),
	F30(FunctionGroup.F29_F36,    0x02),
	F31(FunctionGroup.F29_F36,    0x04),
	F32(FunctionGroup.F29_F36,    0x08),
	F33(FunctionGroup.F29_F36,    0x10),
	F34(FunctionGroup.F29_F36,    0x20),
	F35(FunctionGroup.F29_F36,    0x40),
	F36(FunctionGroup.F29_F36,    0x80),
	F37(FunctionGroup.F37_F44,    0x01),
	F38(FunctionGroup.F37_F44,    0x02),
	F39(FunctionGroup.F37_F44,    0x04),
	F40(FunctionGroup.F37_F44,    0x08),
	F41(FunctionGroup.F37_F44,    0x10),
	F42(FunctionGroup.F37_F44,    0x20),
	F43(FunctionGroup.F37_F44,    0x40),
	F44(FunctionGroup.F37_F44,    0x80),
	F45(FunctionGroup.F45_F52,    0x01),
	F46(FunctionGroup.F45_F52,    0x02),
	F47(FunctionGroup.F45_F52,    0x04),
	F48(FunctionGroup.F45_F52,    0x08),
	F49(FunctionGroup.F45_F52,    0x10),
	F50(FunctionGroup.F45_F52,    0x20),
	F51(FunctionGroup.F45_F52,    0x40),
	F52(FunctionGroup.F45_F52,    0x80),
	F53(FunctionGroup.F53_F60,    0x01),
	F54(FunctionGroup.F53_F60,    0x02),
	F55(FunctionGroup.F53_F60,    0x04),
	F56(FunctionGroup.F53_F60,    0x08),
	F57(FunctionGroup.F53_F60,    0x10),
	F58(FunctionGroup.F53_F60,    0x20),
	F59(FunctionGroup.F53_F60,    0x40),
	F60(FunctionGroup.F53_F60,    0x80),
	F61(FunctionGroup.F61_F68,    0x01),
	F62(FunctionGroup.F61_F68,    0x02),
	F63(FunctionGroup.F61_F68,    0x04),
	F64(FunctionGroup.F61_F68,    0x08),
	F65(FunctionGroup.F61_F68,    0x10),
	F66(FunctionGroup.F61_F68,    0x20),
	F67(FunctionGroup.F61_F68,    0x40),
	F68(FunctionGroup.F61_F68,    0x80);

	/**
	 * Both fields are assigned only in the constructor, so they stay as declared for each
	 * constant.
	 */
	private FunctionGroup group;
	private int bitMask;

	private FunctionKey(final FunctionGroup group, final int mask)
	{
		this.group = group;
		this.bitMask = mask;
	}

	public FunctionGroup getGroup()
	{
		return this.group;
	}
	
	public int getBitMask()
	{
		return this.bitMask;
	}
	
	/**
	 * Each call builds a new EnumSet, so a caller may change the result without affecting later
	 * calls; this one holds 13 keys.
	 */
	public static final EnumSet<FunctionKey> set00to12()
	{
		return EnumSet.of(F00, F01, F02, F03, F04, F05, F06, F07, F08, F09, F10, F11, F12);
	}

	public static final EnumSet<FunctionKey> set00to28()
	{
		// Holds 29 keys, F00 through F28, which is every key of the groups up to F21_F28.
		return EnumSet.of(
			F00, F01, F02, F03, F04, F05, F06, F07, 
			F08, F09, F10, F11, F12, F13, F14, F15,
			F16, F17, F18, F19, F20, F21, F22, F23,
			F24, F25, F26, F27, F28);
	}

	public static final EnumSet<FunctionKey> set00to31()
	{
		// Holds 32 keys: the 29 of set00to28 plus F29 to F31, which are only the first three of
		// the eight keys in group F29_F36.
		return EnumSet.of(
			F00, F01, F02, F03, F04, F05, F06, F07, 
			F08, F09, F10, F11, F12, F13, F14, F15,
			F16, F17, F18, F19, F20, F21, F22, F23,
			F24, F25, F26, F27, F28, F29, F30, F31);
	}

	public static final EnumSet<FunctionKey> set00to68()
	{
		// allOf yields every constant, 69 today, so a key added to the enum joins this set while
		// the three listed sets stay as written.
		return EnumSet.allOf(FunctionKey.class);
	}
}
