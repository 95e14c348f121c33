/*
 * Pairs gateway message kinds with integer codes and maps a code back through fromKey, which tests
 * each constant in declaration order and returns null when no code matches. Codes are hex, so
 * 0x111 (273) is GATEWAY_ENUMERATE and 0x11 (17) is GATEWAY_GET_IDENTIFICATION.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum GatewayMessageType {

    GATEWAY_GENERIC_RESPONSE(0x00),
    GATEWAY_STATE_NOTIFICATION(0x01),
    GATEWAY_RESET(0x10),
    GATEWAY_GET_IDENTIFICATION(0x11),
    GATEWAY_GET_IDENTIFICATION_RESPONSE(0x12),
    GATEWAY_ENUMERATE(0x111),
    GATEWAY_ENUMERATION_BEGIN(0x112),
    GATEWAY_ENUMERATION_END(0x113),
    GATEWAY_ENUMERATION_BUS(0x114),
    GATEWAY_GET_UPDATE_URL(0x211),
    GATEWAY_GET_UPDATE_URL_RESPONSE(0x212),
    GATEWAY_GET_UPDATE_DATA(0x213),
    GATEWAY_GET_UPDATE_DATA_RESPONSE(0x214),
    GATEWAY_UPLOAD_FIRMWARE_ACK(0x301),
    GATEWAY_UPLOAD_FIRMWARE_BEGIN(0x302),
    GATEWAY_UPLOAD_FIRMWARE_NEXT(0x303),
    GATEWAY_UPLOAD_FIRMWARE_END(0x304),
    /**
     * At 0xffff, or 65535, this is the only code outside the 0x00 to 0x304 span the other
     * constants use; fromKey(65535) returns it.
     */
    GATEWAY_SYNCHRONIZATION(0xffff);

    private int key;

    GatewayMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static GatewayMessageType fromKey(int key) {
        for (GatewayMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
