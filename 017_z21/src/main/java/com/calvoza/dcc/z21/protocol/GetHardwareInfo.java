/*
 * Decodes a GET_HARDWARE_INFO reply. The first four payload bytes form a little-endian hardware
 * type, and the next four form a firmware version. Both are stored raw and converted on request,
 * to a Z21HardwareType or to a dotted BCD string. The no-argument constructor builds the bare
 * four-byte request and leaves both raw values at zero.
 */
package com.calvoza.dcc.z21.protocol;

import com.calvoza.dcc.z21.Z21HardwareType;

/**
 * GetHardwareInfo class 
 *
 */
public class GetHardwareInfo extends AbstractZ21Message {
	
    /**
     * Indexed by a single nibble, so only nibbles 0 to 9 map to a digit; a larger nibble throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final char[] BCD = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
    
	private int rawFirmwareVersion = 0;
	
	private int rawHardwareType = 0;
	
	
	/**
	 * Constructor 
	 */
	public GetHardwareInfo() {
		super(Z21Command.GET_HARDWARE_INFO);
	}
	
	/**
	 * Constructor
	 * @param payload
	 */
	public GetHardwareInfo(final byte[] payload) {
		super(Z21Command.GET_HARDWARE_INFO, payload);
        // Shorter payloads leave the raw values at 0; for example, bytes 00 02 00 00 give hardware
        // type 0x200.
        if (payload.length >= 4) {
        	this.rawHardwareType = (payload[0] & 0xff)
        			| ((payload[1] & 0xff) <<  8) 
        			| ((payload[2] & 0xff) << 16) 
        			| ((payload[3] & 0xff) << 24);
        }
        if (payload.length >= 8) {
        	this.rawFirmwareVersion = (payload[4] & 0xff)
        			| ((payload[5] & 0xff) <<  8)
        			| ((payload[6] & 0xff) << 16)
        			| ((payload[7] & 0xff) << 24);
        }
	}
	
	/**
	 * @return the rawHardwareType
	 */
	public int getRawHardwareType() {
		return rawHardwareType;
	}

	/**
	 * @return the hardware type matching the raw value
	 */
	public Z21HardwareType getHardwareType() {
		return Z21HardwareType.fromKey(this.rawHardwareType);
	}

	/**
	 * @return the rawFirmwareVersion
	 */
	public int getRawFirmwareVersion() {
		return rawFirmwareVersion;
	}

	/**
	 * Decodes the BCD encoded firmware version into a dotted string,
	 * without leading zeros and dots.
	 * @return the firmware version
	 */
	public String getFirmwareVersion() {
        String result = "";
        int rawValue = this.rawFirmwareVersion;
        // Bytes are taken from least to most significant and each is prepended as two digits, so
        // raw 0x00000142 builds 00.00.01.42.
        for (int i = 0; i < 4; i++) {
            final int b = rawValue & 0xFF;
            rawValue >>= 8;
            final char c1 = BCD[b & 0x0F];
            final char c2 = BCD[b >> 4];
            if (result.length() > 0) {
                result = '.' + result;
            }
            result = c1 + result;
            result = c2 + result;
        }
        while (result.startsWith("0") || result.startsWith(".")) {
        	result = result.substring(1);
        }
        return result;
	}

}
