/*
 * Lists the sub-type bytes that the multifunction decoder requests place first in their payload.
 * Each request class reads its key through getKey, and fromKey maps a byte back to a constant.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Types of Multi Function Decoder Request
 */
public enum MultifunctionDecoderRequestType {

    GET_DECODER_STATUS((byte)0x00),
    DECODER_STACK_SEARCH_FWD((byte)0x05),
    DECODER_STACK_SEARCH_BKWD((byte)0x06),
    GET_FUNCTION_00_12_STATE((byte)0x07),
    /**
     * These two codes still resolve through fromKey even though they are marked deprecated.
     */
    @Deprecated DEPRECATED_SPEED_AND_DIRECTION_14((byte)0x10),
    @Deprecated DEPRECATED_SPEED_AND_DIRECTION_27((byte)0x11),
    SET_SPEED_AND_DIRECTION_28((byte)0x12),
    SET_SPEED_AND_DIRECTION_128((byte)0x13),
    SET_FUNCTION_STATE_GROUP1((byte)0x20),
    SET_FUNCTION_STATE_GROUP2((byte)0x21),
    SET_FUNCTION_STATE_GROUP3((byte)0x22),
    SET_FUNCTION_MODE_GROUP1((byte)0x24),
    SET_FUNCTION_MODE_GROUP2((byte)0x25),
    SET_FUNCTION_MODE_GROUP3((byte)0x26),
    PROGRAM_ON_MAIN((byte)0x30),
    DECODER_STACK_REMOVE((byte)0x44),
    UNKNOWN((byte)0xFF);

    private byte key;

    MultifunctionDecoderRequestType(byte key)
    {
        this.key = key;
    }

    public byte getKey()
    {
        return this.key;
    }

    /**
     * Does a linear scan for an exact match. For example, 0x44 gives DECODER_STACK_REMOVE, while
     * 0x01 matches nothing and gives UNKNOWN.
     */
    public static MultifunctionDecoderRequestType fromKey(byte key)
    {
        for(MultifunctionDecoderRequestType item : MultifunctionDecoderRequestType.values())
        {
            if(item.getKey() == key)
            {
                return item;
            }
        }
        return UNKNOWN;
    }

}
