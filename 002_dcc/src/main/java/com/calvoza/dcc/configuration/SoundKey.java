/*
 * Lists the thirty-two sound slots of a sound decoder as constants SLOT_01 to SLOT_32, carrying
 * nothing beyond their name and order.
 */
package com.calvoza.dcc.configuration;

/**
 * The sound slots of a sound decoder.
 */
public enum SoundKey {

	SLOT_01,
	SLOT_02,
	SLOT_03,
	SLOT_04,
	SLOT_05,
	SLOT_06,
	SLOT_07,
	SLOT_08,
	SLOT_09,
	SLOT_10,
	SLOT_11,
	SLOT_12,
	SLOT_13,
	SLOT_14,
	SLOT_15,
	SLOT_16,
	SLOT_17,
	SLOT_18,
	SLOT_19,
	SLOT_20,
	SLOT_21,
	SLOT_22,
	SLOT_23,
	SLOT_24,
	SLOT_25,
	SLOT_26,
	SLOT_27,
	SLOT_28,
	SLOT_29,
	SLOT_30,
	SLOT_31,
	SLOT_32;
}
