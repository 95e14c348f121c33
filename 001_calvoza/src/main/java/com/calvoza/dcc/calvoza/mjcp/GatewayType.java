/*
 * Pairs gateway kinds with codes 1 to 4; no constant has code 0, so fromKey(0) returns null, as
 * does any code above 4.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum GatewayType {

    USB(0x01),
    WIFI(0x02),
    CAN(0x03),
    EMBEDDED(0x04);

    private int key;

    GatewayType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static GatewayType fromKey(int key) {
        for (GatewayType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
