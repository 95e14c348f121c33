/*
 * Callback fired when a firmware update adapter changes state; the adapter itself is passed in.
 */
package com.calvoza.dcc.core;

public interface FirmwareUpdateAdapterListener {
    void onFirmareUpdateAdapterStateChanged(FirmwareUpdateAdapter adapter);
}
