/*
 * States a firmware update adapter reports through getState, covering checking, fetching, flashing
 * and reboot.
 */
package com.calvoza.dcc.core;

public enum FirmwareUpdateAdapterState {
    UNCHECKED,
    CHECKING,
    NO_UPDATE_AVAILABLE,
    UPDATE_AVAILABLE,
    FETCHING,
    UPDATE_PENDING,
    FLASHING,
    REBOOT_PENDING
}
