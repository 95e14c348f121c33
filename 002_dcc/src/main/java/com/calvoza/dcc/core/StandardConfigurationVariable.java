/*
 * Lists the standard configuration variables as enum constants, each pairing a variable index with
 * a read-only flag. The index is returned by value() and, together with the flag, is wrapped into
 * a ConfigurationVariableIdentification by identifier(), which is the form that
 * ProgrammerOperation and the TrackDriver read and write methods take.
 */
package com.calvoza.dcc.core;

/**
 * Defines existing standard configuration variables.
 */
public enum StandardConfigurationVariable {
	
	/**
	 * Indexes follow no step of one: some values are skipped (for example 0x14, 0x1A, 0x2F to 0x40
	 * and 0x60 to 0x68), so the ordinal of a constant is not its index.
	 */
	PRIMARY_ADDRESS(0x01, false),
		
	MOTOR_VOLTAGE_MIN(0x02, false),
	
	ACCELERATION_RATE(0x03, false),
	
	DECELERATION_RATE(0x04, false),
	
	MOTOR_VOLTAGE_MAX(0x05, false),
	
	MOTOR_VOLTAGE_MID(0x06, false),
	
	/**
	 * Passing true marks a variable that may be read but not written; every constant from 0x07 to
	 * 0x6F with true is read-only, all others are writable.
	 */
	VERSION_ID(0x07, true),

	MANUFACTURER_ID(0x08, true),
	
	/**
	 * This constant and MOTOR_PWM_PERIOD both use index 0x09 and are both writable, so value() and
	 * identifier() give equal results for the two.
	 */
	ACCESSORY_EXTENDED_ADDRESS_MSB(0x09, false),
	
	MOTOR_PWM_PERIOD(0x09, false), 
	
	BEMF_CUTOUT(0X0A, false),
	
	PACKET_TIMEOUT_VALUE(0x0B, false),
	
	POWER_SOURCE_CONVERSION(0x0C, false),
	
	ALTERNATE_MODE_FUNCTION_STATUS_1(0X0D, false),
	
	ALTERNATE_MODE_FUNCTION_STATUS_2(0X0E, false),
	
	DECODER_LOCK_ENABLE(0x0F, false),
	
	DECODER_LOCK_ADDRESS(0x10, false),
	
	EXTENDED_ADDRESS_MSB(0x11, false),
	
	EXTENDED_ADDRESS_LSB(0x12, false),

	CONSIST_ADDRESS(0x13, false),
	
	CONSIST_FUNCTION_01_08(0x15, false),
	
	CONSIST_FUNCTION_09_12(0x16, false),
	
	ACCELERATION_ADJUSTMENT(0x17, false), 
	
	DECELERATION_ADJUSTMENT(0x18, false),
	
	SPEED_TABLE_INDEX(0X19, false),
	
	BREAKING_CONFIGURATION(0x1B, false), 
	
	RAILCOM_CONFIGURATION(0X1C, false),
	
	CONFIGURATION_FLAGS(0X1D, false), 
	
	ERROR_INFORMATION(0X1E, true),
	
	INDEX_HIGH_BYTE(0X1F, true),
	
	INDEX_LOW_BYTE(0X20, true),
	
	OUPUT_MAPPING_F0f(0X21, false),

	OUPUT_MAPPING_F0r(0X22, false),

	OUPUT_MAPPING_F1(0X23, false),

	OUPUT_MAPPING_F2(0X24, false),
	
	OUPUT_MAPPING_F3(0X25, false),
	
	OUPUT_MAPPING_F4(0X26, false),
	
	OUPUT_MAPPING_F5(0X27, false),
	
	OUPUT_MAPPING_F6(0X28, false),
	
	OUPUT_MAPPING_F7(0X29, false),
	
	OUPUT_MAPPING_F8(0X2A, false),
	
	OUPUT_MAPPING_F9(0X2B, false),
	
	OUPUT_MAPPING_F10(0X2C, false),
	
	OUPUT_MAPPING_F11(0X2D, false),
	
	OUPUT_MAPPING_F12(0X2E, false),
	
	MOTOR_VOLTAGE_KICK_START(0x41, false),
	
	FORWARD_TRIM(0X42, false),
	
	/**
	 * The 28 step entries occupy consecutive indexes from 0x43 (67) to 0x5E (94): 94 - 67 + 1 =
	 * 28.
	 */
	SPEED_28_STEP_01(0X43, false),
	SPEED_28_STEP_02(0X44, false),
	SPEED_28_STEP_03(0X45, false),
	SPEED_28_STEP_04(0X46, false),
	SPEED_28_STEP_05(0X47, false),
	SPEED_28_STEP_06(0X48, false),
	SPEED_28_STEP_07(0X49, false),
	SPEED_28_STEP_08(0X4A, false),
	SPEED_28_STEP_09(0X4B, false),
	SPEED_28_STEP_10(0X4C, false),
	SPEED_28_STEP_11(0X4D, false),
	SPEED_28_STEP_12(0X4E, false),
	SPEED_28_STEP_13(0X4F, false),
	SPEED_28_STEP_14(0X50, false),
	SPEED_28_STEP_15(0X51, false),
	SPEED_28_STEP_16(0X52, false),
	SPEED_28_STEP_17(0X53, false),
	SPEED_28_STEP_18(0X54, false),
	SPEED_28_STEP_19(0X55, false),
	SPEED_28_STEP_20(0X56, false),
	SPEED_28_STEP_21(0X57, false),
	SPEED_28_STEP_22(0X58, false),
	SPEED_28_STEP_23(0X59, false),
	SPEED_28_STEP_24(0X5A, false),
	SPEED_28_STEP_25(0X5B, false),
	SPEED_28_STEP_26(0X5C, false),
	SPEED_28_STEP_27(0X5D, false),
	SPEED_28_STEP_28(0X5E, false),
	
	REVERSE_TRIM(0X5F, false),
	
	USER_ID_1(0x69, false),
	USER_ID_2(0x6A, false),
	
	/**
	 * The five constants from 0x6B to 0x6F are all read-only.
	 */
	MANUFACTURER_ID_HIGH(0x6B, true),
	
	MANUFACTURER_ID_LOW(0X6C, true),
	
	VERSION_ID_HI_HI(0X6D, true),
	
	VERSION_ID_HI_LO(0X6E, true),
	
	VERSION_ID_LO_HI(0X6F, true);

	/** The storage index. */
	private int index;
	
	/** Indicates if the variable is read only. */
	private boolean readOnly;

	/**
	 * Instantiates a new standard configuration variables.
	 *
	 * @param index
	 *            the index
	 * @param readOnly 
	 * 			the read only flag
	 */
	private StandardConfigurationVariable(int index, boolean readOnly) {
		this.index = index;
		this.readOnly = readOnly;
	}

	/**
	 * Gets the index.
	 * 
	 * @return the index
	 */
	public int value() {
		return index;
	}

	/**
	 * Returns true if the variable is read only
	 *
	 * @return true when read only
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * Gets the identifier of this variable.
	 *
	 * @return the identifier
	 */
	public ConfigurationVariableIdentification identifier() {
		// Builds a fresh identification on each call from the stored index and read-only flag,
		// always passing false as the middle argument.
		return new ConfigurationVariableIdentification(index, false, readOnly);
	}	
}
