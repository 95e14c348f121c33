/*
 * Maps each track driver message type to an integer key and back again through fromKey. The keys
 * fall in separate groups (0-1, 257-260, 273-275, 289-292, 513-517, 529-533, 769-772), and no two
 * constants share a key.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackDriverMessageType {
    GENERIC_RESPONSE(0),
    STATE_NOTIFICATION(1),

    SET_SETTINGS(257),
    SET_SETTINGS_RESPONSE(258),
    GET_SETTINGS(259),
    GET_SETTINGS_RESPONSE(260),

    ENTER_OFF_MODE(273),
    ENTER_OPERATION_MODE(274),
    ENTER_SERVICE_MODE(275),

    ENUMERATE_VEHICLES(289),
    ENUMERATION_BEGIN(290),
    ENUMERATION_END(291),
    ENUMERATION_VEHICLE(292),

    VEHICLE_STATE_NOTIFICATION(513),
    RESET_VEHICLES(514),
    STOP_VEHICLES(515),

    UPDATE_VEHICLE(516),
    DELETE_VEHICLE(517),

    RAILCOM_STATE_NOTIFICATION(529),

    OPERATION_WRITE_CV(530),
    OPERATION_WRITE_CV_RESPONSE(531),
    OPERATION_READ_CV(532),
    OPERATION_READ_CV_RESPONSE(533),

    SERVICE_WRITE_CV(769),
    SERVICE_WRITE_CV_RESPONSE(770),
    SERVICE_READ_CV(771),
    SERVICE_READ_CV_RESPONSE(772);

    private int key;

    TrackDriverMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Scans values() in order and returns the constant whose key matches. For example, 274 gives
     * ENTER_OPERATION_MODE, while an unlisted key such as 2 or 261 gives null, so callers must
     * check for null.
     */
    public static TrackDriverMessageType fromKey(int key) {
        for (TrackDriverMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
