/*
 * Names the kinds of request keyed by one byte and maps unmatched bytes to UNKNOWN. The key set
 * differs from the notification and response enums: 0x20 here is COMMAND_STATION, while there it
 * is COMPUTER_INTERFACE, and 0x50, 0x90, 0xB0 and 0xF0 appear only here.
 */
package com.calvoza.dcc.xpressnet;

public enum XpressNetRequestType {

    COMMAND_STATION((byte) 0x20),
    ACCESSORY_DECODER_INFORMATION((byte) 0x40),
    ACCESSORY_DECODER_OPERATION((byte) 0x50),
    EMERGENCY_STOP_ALL_DECODERS((byte) 0x80),
    EMERGENCY_STOP_ONE_DECODER((byte) 0x90),
    DEPRECATED_MULTIFUNCTION_DECODER((byte) 0xA0),
    DEPRECATED_MULTIFUNCTION_DECODER_2((byte) 0xB0),
    DEPRECATED_DOUBLE_HEADER((byte) 0xC0),
    MULTIFUNCTION_DECODER((byte) 0xE0),
    COMPUTER_INTERFACE((byte) 0xF0),
    UNKNOWN((byte) 0xFF);

    private byte key;
    
    private XpressNetRequestType(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }
    
    /**
     * Linear scan over values(); a byte such as 0x30 matches nothing and returns UNKNOWN.
     */
    public static XpressNetRequestType fromKey(byte key) {
        for(XpressNetRequestType item : XpressNetRequestType.values()) {
            if(item.getKey() == key) {
                return item;
            }
        }
        return UNKNOWN;
    }

}
