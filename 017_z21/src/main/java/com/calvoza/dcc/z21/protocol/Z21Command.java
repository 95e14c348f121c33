/*
 * Lists the Z21 commands this package handles, each bound to a 16-bit key. AbstractZ21Message
 * writes the key into bytes 2 and 3 of a frame, and fromKey maps it back when a frame is parsed.
 * fromKey scans values() in declaration order and returns the first match, or null. The declared
 * keys are all distinct, so the order of the constants does not change which one is found.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * Z21Command enum
 *
 */
public enum Z21Command {
    
	GET_SERIAL_NUMBER(0x10), 
    GET_UNLOCK_CODE(0x18), 
    GET_HARDWARE_INFO(0x1A), 
    LOGOFF(0x30), 
    XPRESSNET_TUNNEL(0x40), 
    SET_BROADCAST_FLAGS(0x50), 
    GET_BROADCAST_FLAGS(0x51), 
    
    GET_LOCOMOTIVE_MODE(0x60), 
    SET_LOCOMOTIVE_MODE(0x61), 
    GET_TURNOUT_MODE(0x70), 
    SET_TURNOUT_MODE(0x71), 
    
    NOTIFY_SYSTEM_STATE_DATA_CHANGED(0x84), 
    GET_SYSTEM_STATE_DATA(0x85), 
    NOTIFY_RAILCOM_DATA_CHANGED(0x88), 
    GET_RAILCOM_DATA(0x89), 
    
    LOCONET_TUNNEL_RX_NOTIFICATION(0xA0), 
    LOCONET_TUNNEL_TX_NOTIFICATION(0xA1), 
    LOCONET_TUNNEL_SEND_MESSAGE(0xA2), 
    LOCONET_DISPATCH_ADDRESS(0xA3), 
    LOCONET_DETECTOR(0xA4), 
    CAN_DETECTOR(0xC4), 
    CAN_GET_DEVICE_DESCRIPTION(0xC8), 
    CAN_SET_DEVICE_DESCRIPTION(0xC9), 
    
    NOTIFY_CAN_BOOSTER_STATE_DATA_CHANGED(0xCA), 
    CAN_GET_BOOSTER_TRACK_POWER(0xCB), 
    
    /**
     * The booster keys 0xB2 to 0xBB are declared after the higher CAN keys; lookup does not depend
     * on numeric order.
     */
    BOOSTER_SET_POWER  (0xB2), 
    BOOSTER_GET_DESCRIPTION   (0xB8), 
    BOOSTER_SET_DESCRIPTION   (0xB9), 
    NOTIFY_BOOSTER_SYSTEM_STATE_DATA_CHANGED   (0xBA), 
    BOOSTER_GET_SYSTEM_STATE_DATA   (0xBB), 
    
    DECODER_GET_DESCRIPTION   (0xD8), 
    DECODER_SET_DESCRIPTION   (0xD9), 
    NOTIFY_DECODER_SYSTEM_STATE_DATA_CHANGED   (0xDA), 
    DECODER_GET_SYSTEM_STATE_DATA   (0xDB), 
    
    ZLINK_GET_HARDWARE_INFO(0xE8);
    			               
    /**
     * The key
     */
    private int key;
    
    /**.
     * @param k
     */
    private Z21Command(final int k) {
        this.key = k;
    }

    /**
     * @return the key
     */
    public int getKey() {
        return this.key;
    }

    /**.
     * @param key
     * @return the command with this key, or null if none matches
     */
    public static Z21Command fromKey(final int key) {
    	// Each call does a linear scan over every constant. An unknown key such as 0x20 yields
    	// null, which Z21Udp112ProtocolHandler logs before dropping the buffer.
    	Z21Command result = null;
        for (Z21Command command : Z21Command.values()) {
            if (command.getKey() == key) {
                result = command;
                break;
            }
        }
        return result;
    }        
    
}
