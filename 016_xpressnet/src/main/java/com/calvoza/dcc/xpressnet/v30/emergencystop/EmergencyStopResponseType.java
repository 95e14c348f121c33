/*
 * Maps emergency-stop response bytes to constants, with UNKNOWN as the result for any byte that is
 * not recognised.
 */
package com.calvoza.dcc.xpressnet.v30.emergencystop;

/**
 * Types of Emergency Stop Response
 */
public enum EmergencyStopResponseType {

    EMERGENCY_STOP((byte)0x00),
    UNKNOWN((byte)0xFF);

    private byte key;

    EmergencyStopResponseType(byte key)
    {
        this.key = key;
    }

    public byte getKey()
    {
        return this.key;
    }

    /**
     * Scans the constants in declaration order for an exact byte match. For example, 0x00 gives
     * EMERGENCY_STOP, and any other byte gives UNKNOWN.
     */
    public static EmergencyStopResponseType fromKey(byte key)
    {
        for(EmergencyStopResponseType item : EmergencyStopResponseType.values())
        {
            if(item.getKey() == key)
            {
                return item;
            }
        }
        return UNKNOWN;
    }

}
