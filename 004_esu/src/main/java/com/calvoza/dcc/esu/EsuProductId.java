/*
 * Maps ESU decoder product codes to fixed product descriptions, each enum constant holding a
 * family, three capability flags, a display designation, a socket type, a numeric code and a list
 * of connections. Every constant passes these values to one constructor, which stores them in
 * fields that only the getters read. The static fromCode method goes the other way: it scans the
 * constants in declaration order and returns the first whose code equals the given int, falling
 * back to GENERIC_ESU. Because the lookup stops at the first match, the order of the constants
 * below affects its result.
 */
package com.calvoza.dcc.esu;

import static com.calvoza.dcc.esu.EsuDecoderFamilly.FAMILLY_0X;
import static com.calvoza.dcc.esu.EsuDecoderFamilly.FAMILLY_30;
import static com.calvoza.dcc.esu.EsuDecoderFamilly.FAMILLY_35;
import static com.calvoza.dcc.esu.EsuDecoderFamilly.FAMILLY_40;
import static com.calvoza.dcc.esu.EsuDecoderFamilly.FAMILLY_50;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Each constant's arguments follow the constructor's order: family, sound flag, DCC-only flag,
 * FX-only flag, designation, socket type, numeric product code, then the connection list, usually
 * taken from the same socket's getPinout(). Constants are grouped by series in comments, and
 * fromCode walks them in exactly this declaration order.
 */
public enum EsuProductId {

	/*
	 * Generic ESU
	 */

	GENERIC_ESU(FAMILLY_0X, 				false, 	true, 	false,	"Generic ESU", 					SocketType.NMRA_6P, 	0, SocketType.NMRA_6P.getPinout()),

	/*
	 * Series 1
	 */

	LOKPILOT1(FAMILLY_0X, 				false, 	false, 	false,	"LokPilot", 					SocketType.NMRA_8P, 	50600, SocketType.NMRA_8P.getPinout()),
	LOKPILOT1_DCC(FAMILLY_0X, 			false, 	true, 	false,	"LokPilot DCC ", 				SocketType.UNKNOWN, 	50601, SocketType.UNKNOWN.getPinout()),

	/**
	 * Several constants share one designation and differ only by code, so toString() and
	 * getDesignation() cannot tell them apart; use name() or getCode() when the exact product
	 * matters.
	 */
	LOKPILOT1_STANDARD_01(FAMILLY_0X, 	false, 	false, 	false,	"LokPilot Standard", 			SocketType.UNKNOWN, 	16777308, SocketType.UNKNOWN.getPinout()),
	LOKPILOT1_STANDARD_02(FAMILLY_0X, 	false, 	false, 	false,	"LokPilot Standard", 			SocketType.UNKNOWN, 	16777361, SocketType.UNKNOWN.getPinout()),
	/**
	 * LOKPILOT1_NANO_STANDARD and the next constant both carry code 16777352; since fromCode
	 * returns the first match, fromCode(16777352) yields LOKPILOT1_NANO_STANDARD, and
	 * LOKPILOT1_NANO_FX is reached only by direct reference or valueOf.
	 */
	LOKPILOT1_NANO_STANDARD(FAMILLY_0X, false, 	false, 	false,	"LokPilot Standard", 			SocketType.UNKNOWN, 	16777352, SocketType.UNKNOWN.getPinout()),
	LOKPILOT1_NANO_FX(FAMILLY_0X, 		false, 	true, 	true,	"LokPilot FX", 					SocketType.UNKNOWN, 	16777352, SocketType.UNKNOWN.getPinout()),

	/*
	 * Series 3.5
	 */

	LOKSOUND35_01(FAMILLY_35, 			true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777229, SocketType.UNKNOWN.getPinout()),
	/**
	 * All nine Series 3.5 constants are sound-enabled, in FAMILLY_35, with an UNKNOWN socket and
	 * the same "LokSound 3.5" designation; only their names and codes differ.
	 */
	LOKSOUND35_XL_01(FAMILLY_35, 		true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777230, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_02(FAMILLY_35, 			true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777234, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_XL_02(FAMILLY_35, 		true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777236, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_03(FAMILLY_35, 			true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777239, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_MICRO_01(FAMILLY_35, 	true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777241, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_MICRO_02(FAMILLY_35, 	true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777246, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_04(FAMILLY_35, 			true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777248, SocketType.UNKNOWN.getPinout()),
	LOKSOUND35_XL_03(FAMILLY_35, 		true,	false,	false,	"LokSound 3.5",					SocketType.UNKNOWN, 	16777252, SocketType.UNKNOWN.getPinout()),

	/*
	 * Series 50
	 */

	LOKPILOT5_MICRO(FAMILLY_50, 		false, 	false, 	false,	"LokPilot 5", 					SocketType.UNKNOWN, 	16777390, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_MICRO_DCC(FAMILLY_50, 	false, 	true, 	false,	"LokPilot 5 DCC", 				SocketType.UNKNOWN, 	16777391, SocketType.UNKNOWN.getPinout()),
	
	/**
	 * Plain and DCC variants come in pairs where the DCC entry sets dccOnly and has the next code,
	 * e.g. 16777406 for LOKPILOT5_FX_01 and 16777407 for LOKPILOT5_FX_DCC_01.
	 */
	LOKPILOT5_FX_01(FAMILLY_50, 		false, 	false, 	true,	"LokPilot 5 FX", 				SocketType.UNKNOWN, 	16777406, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_FX_DCC_01(FAMILLY_50, 	false, 	true, 	true,	"LokPilot 5 FX DCC", 			SocketType.UNKNOWN, 	16777407, SocketType.UNKNOWN.getPinout()),
	
	LOKPILOT5_FX_02(FAMILLY_50, 		false, 	false, 	true,	"LokPilot 5 FX", 				SocketType.UNKNOWN, 	16777425, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_FX_DCC_02(FAMILLY_50, 	false, 	true, 	true,	"LokPilot 5 FX DCC", 			SocketType.UNKNOWN, 	16777426, SocketType.UNKNOWN.getPinout()),
	
	LOKPILOT_PULLMAN_SILBERLING(FAMILLY_50, false, 	false, 	false,	"Pullman Silberling", 			SocketType.UNKNOWN, 	16777378, SocketType.UNKNOWN.getPinout()),
	LOKPILOT_MBW_SILBERLING(FAMILLY_50, 	false, 	false, 	false,	"MBW Silberling", 				SocketType.UNKNOWN, 	16777360, SocketType.UNKNOWN.getPinout()),
	LOKPILOT_BACHMANN_MK2F(FAMILLY_50, 		false, 	false, 	false,	"Bachmann MK2F", 				SocketType.UNKNOWN, 	16777362, SocketType.UNKNOWN.getPinout()),
	LOKPILOT_WALTHERS_ML8(FAMILLY_50, 		false, 	false, 	false,	"Walthers ML8", 				SocketType.UNKNOWN, 	16777367, SocketType.UNKNOWN.getPinout()),
	
	/**
	 * Uses the EMBEDDED socket, so its connections come from SocketType.EMBEDDED.getPinout()
	 * rather than a plug pinout.
	 */
	LOKSOUND50_MICRO_DIRECT(FAMILLY_50, 	true, 	false, 	false,	"LokSound 5", 					SocketType.EMBEDDED, 	16777370, SocketType.EMBEDDED.getPinout()),
	LOKSOUND50_NANO_DCC(FAMILLY_50, 		true,  	true, 	false,	"LokSound 5 DCC", 			SocketType.UNKNOWN, 	16777404, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_MICRO_KATO(FAMILLY_50, 		true, 	false, 	false,	"LokSound 5", 				SocketType.EMBEDDED, 	16777405, SocketType.EMBEDDED.getPinout()),
	
	/*
	 * Series 30
	 */

	LOKPILOT30_01(FAMILLY_30, 			false, 	false, 	false,	"LokPilot 3", 					SocketType.NMRA_8P, 	33554460, SocketType.NMRA_8P.getPinout()),
	LOKPILOT30_DCC_01(FAMILLY_30, 		false, 	true, 	false,	"LokPilot 3 DCC", 				SocketType.NMRA_8P, 	33554461, SocketType.NMRA_8P.getPinout()),
	
	LOKPILOT30_02(FAMILLY_30, 			false, 	false, 	false,	"LokPilot 3", 					SocketType.NMRA_8P, 	33554470, SocketType.NMRA_8P.getPinout()),
	LOKPILOT30_DCC_02(FAMILLY_30, 		false, 	true, 	false,	"LokPilot 3 DCC", 				SocketType.NMRA_8P, 	33554471, SocketType.NMRA_8P.getPinout()),
	
	LOKPILOT30_03(FAMILLY_30, 			false, 	false, 	false,	"LokPilot 3", 					SocketType.NMRA_8P, 	33554473, SocketType.NMRA_8P.getPinout()),
	LOKPILOT30_DCC_03(FAMILLY_30, 		false, 	true, 	false,	"LokPilot 3 DCC", 				SocketType.NMRA_8P, 	33554474, SocketType.NMRA_8P.getPinout()),
	
	LOKPILOT30_FX(FAMILLY_30, 			false, 	true, 	true,	"LokPilot 3 FX", 				SocketType.NMRA_8P, 	33554476, SocketType.NMRA_8P.getPinout()),
	
	/**
	 * The micro variants here use the six-pin NMRA socket while the other Series 30 entries use
	 * the eight-pin one, and LOKPILOT30_XL below is WIRED.
	 */
	LOKPILOT30_MICRO(FAMILLY_30, 		false, 	false, 	false,	"LokPilot 3", 					SocketType.NMRA_6P, 	33554478, SocketType.NMRA_6P.getPinout()),
	LOKPILOT30_MICRO_DCC(FAMILLY_30, 	false, 	true, 	false,	"LokPilot 3 Value", 			SocketType.NMRA_6P, 	33554479, SocketType.NMRA_6P.getPinout()),
	LOKPILOT30_XL(FAMILLY_30, 			false, 	false, 	false,	"LokPilot 3", 					SocketType.WIRED, 		33554483, SocketType.WIRED.getPinout()),
	
	LOKPILOT30_MICRO_FX(FAMILLY_30, 	false, 	true, 	true,	"LokPilot 3 FX", 				SocketType.NMRA_8P, 	33554486, SocketType.NMRA_8P.getPinout()),
	
	/*
	 * Series 4 and Select
	 */

	LOKSOUND_SELECT_01(FAMILLY_0X, 			true,	true,	false,	"LokSound Select",				SocketType.UNKNOWN,		33554492, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_01(FAMILLY_40, 			true,	false,	false,	"LokSound 4",					SocketType.UNKNOWN, 	33554493, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_01(FAMILLY_40, 			false,	false,	false,	"LokPilot 4",					SocketType.UNKNOWN, 	33554495, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_MICRO(FAMILLY_40, 		false,	false,	false,	"LokPilot 4",					SocketType.UNKNOWN, 	33554496, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_MICRO_01(FAMILLY_40, 	true,	false,	false,	"LokSound 4",					SocketType.UNKNOWN, 	33554497, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_DCC_01(FAMILLY_40, 		false,	true,	false,	"LokPilot 4 DCC",				SocketType.UNKNOWN, 	33554498, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_M4_01(FAMILLY_40, 		false,	false,	false,	"LokPilot 4 M4",				SocketType.UNKNOWN, 	33554499, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_M4_01(FAMILLY_40, 		true,	false,	false,	"LokSound 4 M4",				SocketType.UNKNOWN, 	33554500, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_MICRO_DCC(FAMILLY_40, 	false,	true,	false,	"LokPilot 4 DCC",				SocketType.UNKNOWN, 	33554502, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_02(FAMILLY_40, 			true,	false,	false,	"LokSound 4",					SocketType.UNKNOWN, 	33554503, SocketType.UNKNOWN.getPinout()),
    /**
     * Select constants in this Series 4 block carry FAMILLY_0X, not FAMILLY_40, so grouping by
     * getFamilly() places them with GENERIC_ESU and Series 1 rather than with the LokSound 4
     * entries they sit among.
     */
    LOKSOUND_SELECT_DIRECT_MICRO_01(FAMILLY_0X,     true,   true,   false,  "LokSound Select",              SocketType.UNKNOWN,     33554506, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_XL_01(FAMILLY_40, 		true,	false,	false,	"LokSound 4",					SocketType.UNKNOWN, 	33554507, SocketType.UNKNOWN.getPinout()),
	LOKSOUND_SELECT_02(FAMILLY_0X, 			true,	true,	false,	"LokSound Select",				SocketType.UNKNOWN,		33554511, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_XL(FAMILLY_40, 			false,	false,	false,	"LokPilot 4",					SocketType.UNKNOWN, 	33554517, SocketType.UNKNOWN.getPinout()),
	LOKPILOT40_FX(FAMILLY_40, 			false,	false,	true,	"LokPilot 4 FX",				SocketType.UNKNOWN, 	33554518, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_M4_OEM_01(FAMILLY_40, 	true,	false,	false,	"LokSound 4 M4",				SocketType.UNKNOWN, 	33554521, SocketType.UNKNOWN.getPinout()),	
	LOKPILOT40_DCC_PX(FAMILLY_40, 		false,	true,	false,	"LokPilot 4 DCC",				SocketType.UNKNOWN, 	33554523, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_03(FAMILLY_0X,          true,   true,   false,  "LokSound Select",             SocketType.UNKNOWN,     33554527, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_OEM_01(FAMILLY_0X,          true,   true,   false,  "LokSound Select",          SocketType.UNKNOWN,     33554533, SocketType.UNKNOWN.getPinout()),
	LOKSOUND40_M4_02(FAMILLY_40, 		true,	false,	false,	"LokSound 4 M4",				SocketType.UNKNOWN, 	33554536, SocketType.UNKNOWN.getPinout()),
    LOKSOUND40_03(FAMILLY_40,               true,   false,  false,  "LokSound 4",               	SocketType.UNKNOWN,     33554538, SocketType.UNKNOWN.getPinout()),
    LOKSOUND40_XL_02(FAMILLY_40,            true,   false,  false,  "LokSound 4",               	SocketType.UNKNOWN,     33554541, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_DIRECT_MICRO_02(FAMILLY_0X, true,   true,   false,  "LokSound Select",          SocketType.UNKNOWN,     33554543, SocketType.UNKNOWN.getPinout()),
    LOKSOUND40_L(FAMILLY_40,                true,   false,  false,  "LokSound 4",               	SocketType.UNKNOWN,     33554544, SocketType.UNKNOWN.getPinout()),
    LOKSOUND40_M4_OEM_02(FAMILLY_40,        true,   false,  false,  "LokSound 4 M4",            	SocketType.UNKNOWN,     33554547, SocketType.UNKNOWN.getPinout()),
    LOKSOUND40_MICRO_02(FAMILLY_40,         true,   false,  false,  "LokSound 4",               	SocketType.UNKNOWN,     33554552, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_L(FAMILLY_0X,           true,   true,   false,  "LokSound Select",              SocketType.UNKNOWN,     33554553, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_DIRECT_MICRO_03(FAMILLY_0X,     true,   true,   false,  "LokSound Select",      SocketType.UNKNOWN,     33554560, SocketType.UNKNOWN.getPinout()),
    LOKPILOT40_02(FAMILLY_40,               false,  false,  false,  "LokPilot 4",               	SocketType.UNKNOWN,     33554564, SocketType.UNKNOWN.getPinout()),
    LOKPILOT40_DCC_02(FAMILLY_40,               false,  true,  false,  "LokPilot 4 DCC",        	SocketType.UNKNOWN,     33554565, SocketType.UNKNOWN.getPinout()),
    LOKPILOT40_M4_02(FAMILLY_40,            false,  false,  false,  "LokPilot 4 M4",                SocketType.UNKNOWN,     33554566, SocketType.UNKNOWN.getPinout()),
    LOKSOUND_SELECT_04(FAMILLY_0X,          true,   true,   false,  "LokSound Select",             SocketType.UNKNOWN,     33554569, SocketType.UNKNOWN.getPinout()),
    /**
     * Unlike LOKSOUND_SELECT_OEM_01, this constant's designation ends in "OEM", so the two print
     * differently through toString().
     */
    LOKSOUND_SELECT_OEM_02(FAMILLY_0X,          true,   true,   false,  "LokSound Select OEM",      SocketType.UNKNOWN,     33554570, SocketType.UNKNOWN.getPinout()),
    LOKPILOT40_M4_MKL(FAMILLY_40,            false,  false,  false,  "LokPilot 4 M4",                SocketType.UNKNOWN,     33554571, SocketType.UNKNOWN.getPinout()),
    LOKPILOT40_MICRO_SLIDEIN_DCC(FAMILLY_40,            false,  true,  false,  "LokPilot 4 DCC",    SocketType.UNKNOWN,     33554574, SocketType.UNKNOWN.getPinout()),

	/*
	 * Series 50
	 */

	LOKSOUND50(FAMILLY_50, 				true,	false,	false,	"LokSound 5",					SocketType.UNKNOWN, 	33554582, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_MICRO(FAMILLY_50, 		true,	false,	false,	"LokSound 5",					SocketType.UNKNOWN, 	33554587, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_MICRO_DCC(FAMILLY_50, 	true,	true,	false,	"LokSound 5 DCC",				SocketType.UNKNOWN, 	33554588, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_L(FAMILLY_50, 			true,	false,	false,	"LokSound 5 L",					SocketType.WIRED, 		33554589, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_L_DCC(FAMILLY_50, 		true,	true,	false,	"LokSound 5 L DCC",				SocketType.WIRED, 		33554590, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_XL(FAMILLY_50, 			true,	false,	false,	"LokSound 5",					SocketType.WIRED, 		33554591, SocketType.WIRED.getPinout()),
	LOKSOUND50_XL_DCC(FAMILLY_50, 		true,	true,	false,	"LokSound 5 DCC",				SocketType.WIRED, 		33554592, SocketType.WIRED.getPinout()),
	LOKSOUND50_MKL(FAMILLY_50, 			true,	false,	false,	"LokSound 5",					SocketType.UNKNOWN, 	33554598, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_01(FAMILLY_50, 			false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554600, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_MKL_01(FAMILLY_50, 		false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554601, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_DCC_01(FAMILLY_50, 		false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554602, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_MICRO_NEXT18(FAMILLY_50, 	false,	false,	false,	"LokPilot 5",					SocketType.NEXT18, 		33554604, SocketType.NEXT18.getPinout()),
	LOKPILOT5_MICRO_NEXT18_DCC(FAMILLY_50, false,	true,	false,	"LokPilot 5 DCC",				SocketType.NEXT18, 		33554605, SocketType.NEXT18.getPinout()),
	LOKPILOT5_MKL_DCC_01(FAMILLY_50, 	false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554608, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_L_01(FAMILLY_50, 			false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554609, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_L_DCC_01(FAMILLY_50, 		false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554610, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_FX_MICRO(FAMILLY_50, 		false,	false,	true,	"LokPilot 5 FX",				SocketType.UNKNOWN, 	33554611, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_FX_MICRO_DCC(FAMILLY_50, 	false,	true,	true,	"LokPilot 5 FX DCC",			SocketType.UNKNOWN, 	33554612, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_FX_MICRO_NEXT18(FAMILLY_50, false,	false,	true,	"LokPilot 5 FX",				SocketType.NEXT18, 		33554616, SocketType.NEXT18.getPinout()),
	LOKPILOT5_FX_MICRO_NEXT18_DCC(FAMILLY_50, false,	true,	true,	"LokPilot 5 FX DCC",		SocketType.NEXT18, 		33554617, SocketType.NEXT18.getPinout()),
	LOKSOUND50_FX(FAMILLY_50, 			true,	false,	true,	"LokSound 5 FX",				SocketType.UNKNOWN, 	33554629, SocketType.UNKNOWN.getPinout()),
	LOKSOUND50_FX_DCC(FAMILLY_50, 		true,	true,	true,	"LokSound 5 FX DCC",			SocketType.UNKNOWN, 	33554630, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_02(FAMILLY_50, 			false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554636, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_MKL_02(FAMILLY_50, 		false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554637, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_DCC_02(FAMILLY_50, 		false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554638, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_L_02(FAMILLY_50, 			false,	false,	false,	"LokPilot 5",					SocketType.UNKNOWN, 	33554639, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_L_DCC_02(FAMILLY_50, 		false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554640, SocketType.UNKNOWN.getPinout()),
	LOKPILOT5_MKL_DCC_02(FAMILLY_50, 	false,	true,	false,	"LokPilot 5 DCC",				SocketType.UNKNOWN, 	33554643, SocketType.UNKNOWN.getPinout()),
	/**
	 * The DCC pair is reversed here: LOKSOUND50_NEM652_DCC has the lower code 33554651 and the
	 * plain variant 33554652, so code arithmetic such as "DCC equals base plus one" does not hold
	 * for this pair.
	 */
	LOKSOUND50_NEM652(FAMILLY_50, 		true,	false,	false,	"LokSound 5",					SocketType.NMRA_8P, 	33554652, SocketType.NMRA_8P.getPinout()),
	LOKSOUND50_NEM652_DCC(FAMILLY_50, 	true,	true,	false,	"LokSound 5 DCC",				SocketType.NMRA_8P, 	33554651, SocketType.NMRA_8P.getPinout()),
	LOKSOUND50_21MTC(FAMILLY_50, 		true,	false,	false,	"LokSound 5",					SocketType.MTC21, 		33554679, SocketType.MTC21.getPinout()),
	LOKSOUND50_21MTC_DCC(FAMILLY_50, 	true,	true,	false,	"LokSound 5 DCC",				SocketType.MTC21, 		33554680, SocketType.MTC21.getPinout());

	
	/**
	 * Human-readable product name returned by both toString() and getDesignation(); it is not
	 * unique across constants.
	 */
	private String designation;
	private SocketType socketType;
	/**
	 * Kept as an int for matching in fromCode but exposed as a String by getCode(); the largest
	 * value in the table, 33554680, fits easily in an int.
	 */
	private int code;
	/**
	 * Decoder family set per constant; Select products use FAMILLY_0X even though they are listed
	 * among Series 4 entries.
	 */
	private EsuDecoderFamilly familly;
	/**
	 * True for LokSound entries and false for LokPilot entries in this table.
	 */
	private boolean soundEnabled;
	/**
	 * True for the DCC-only variants, which in most pairs are the ones with the next higher code.
	 */
	private boolean dccOnly;
	/**
	 * True for FX variants; several FX constants also set dccOnly, e.g. LOKPILOT5_FX_DCC_01.
	 */
	private boolean fxOnly;
	/**
	 * Connection list handed in by each constant, typically a socket's pinout; this class neither
	 * copies nor wraps it.
	 */
	private List<ConnectionDefinition> connections;

	/**
	 * Enum constructors are implicitly private and run once per constant when the enum class
	 * initializes, so every field is fixed from then on; nothing else in this class assigns them.
	 */
	private EsuProductId(EsuDecoderFamilly familly, boolean soundEnabled, boolean dccOnly, boolean fxOnly, String designation, 
			SocketType socketType, int productCode, List<ConnectionDefinition> connections){
		this.familly = familly;
		this.soundEnabled = soundEnabled;
		this.dccOnly = dccOnly;
		this.fxOnly = fxOnly;
		this.designation = designation;
		this.socketType = socketType;
		this.code = productCode;
		// Stores the caller's list reference as is; getConnections() returns that same reference.
		this.connections = connections;
		
	}	
	

	/**
	 * Returns the designation instead of the constant name, so valueOf(x.toString()) does not
	 * round-trip: LOKPILOT1.toString() gives "LokPilot", and valueOf("LokPilot") throws
	 * IllegalArgumentException because no constant has that name.
	 */
	public String toString(){
		return this.designation;
	}

	/**
	 * Family as given in the constant's declaration; see the Select entries, which report
	 * FAMILLY_0X.
	 */
	public EsuDecoderFamilly getFamilly() {
		return familly;
	}

	/**
	 * Reports the second constructor argument.
	 */
	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Reports the third constructor argument; it is independent of isFxOnly(), and both can be
	 * true at once.
	 */
	public boolean isDccOnly() {
		return dccOnly;
	}

	/**
	 * Same value as toString(), offered under an explicit name.
	 */
	public String getDesignation() {
		return designation;
	}

	/**
	 * Socket type given in the constant's declaration; UNKNOWN is an ordinary value here, not
	 * null.
	 */
	public SocketType getSocketType() {
		return socketType;
	}

	/**
	 * Converts the stored int with String.valueOf, e.g. LOKPILOT30_01 gives "33554460"; to look
	 * the product up again, parse it back with Integer.parseInt and pass the result to fromCode.
	 */
	public String getCode() {
		return String.valueOf(this.code);
	}
	
	

	/**
	 * Reports the fourth constructor argument.
	 */
	public boolean isFxOnly() {
		return fxOnly;
	}

	
	/**
	 * Returns the stored list itself, so any change made through it is seen by every later caller
	 * of this constant, since enum constants are single shared instances.
	 */
	public List<ConnectionDefinition> getConnections() {
		return connections;
	}



	/**
	 * Returns the first product with the given code, or GENERIC_ESU if none matches.
	 */
	public static EsuProductId fromCode(int code) {
		// values() yields the constants in declaration order, so the scan is linear in the number
		// of constants and returns the earliest declared match.
		for(EsuProductId item : EsuProductId.values()){
			// Plain int equality; GENERIC_ESU is declared first with code 0, so fromCode(0)
			// returns it here rather than by the fallback.
			if(item.code==code)
				return item;
		}

		// Reached when no constant has the code, e.g. fromCode(12345) returns GENERIC_ESU, so the
		// method never returns null and callers cannot tell an unknown code from code 0 by the
		// result alone.
		return EsuProductId.GENERIC_ESU;
	}


	
}
