/*
 * Maps multifunction decoder response identification bytes to constants by their high nibble only.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Types of Multi Function Decoder Response
 */
public enum MultifunctionDecoderResponseType {

    DECODER_STATUS((byte)0x00),
    MULTI_UNIT_STATUS((byte)0x10),
    ADDRESS_IS_USED_BY_MULTI_UNIT((byte)0x20),
    DECODER_ADDRESS((byte)0x30),
    THROTTLE_ASSIGNED((byte)0x40),
    FUNCTION_00_12_STATUS((byte)0x50),
    DOUBLE_HEADER_STATUS((byte)0x60),
    MULTIUNIT_ERROR_NOTIFICATION((byte)0x80),
    UNKNOWN((byte)0xFF);

    private byte key;

    MultifunctionDecoderResponseType(byte key)
    {
        this.key = key;
    }

    public byte getKey()
    {
        return this.key;
    }

    /**
     * The low nibble is cleared first, so 0x52 becomes 0x50 and gives FUNCTION_00_12_STATUS. A
     * high nibble of 0x70 or 0xF0 finds no match and gives UNKNOWN, which can only be reached as
     * this fallback.
     */
    public static MultifunctionDecoderResponseType fromKey(byte key)
    {
        key = (byte)(key & 0xF0);
        for(MultifunctionDecoderResponseType item : MultifunctionDecoderResponseType.values())
        {
            if(item.getKey() == key)
            {
                return item;
            }
        }
        return UNKNOWN;
    }

}
