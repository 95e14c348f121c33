/*
 * Decodes a device's update-data reply into an update mode and a three-part firmware version,
 * taken from fixed payload offsets.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;
import com.calvoza.dcc.calvoza.mjcp.UpdateMode;
import com.calvoza.dcc.core.CommonByteUtils;

public class DeviceGetUpdateDataResponse extends AbstractMjcpDeviceMessage {

    private UpdateMode updateMode;

    private int firmwareVersionMajor = 0;

    private int firmwareVersionMinor = 0;

    private int firmwareVersionBuild = 0;

    public DeviceGetUpdateDataResponse(int busAddress, int deviceAddress,
                                       int callback, byte[] payload) {

        super(busAddress, deviceAddress, DeviceMessageType.GET_UPDATE_DATA_RESPONSE,
                callback, payload);
        // Byte 0 gives the mode and bytes 1 to 3 the major, minor and build numbers, each unsigned
        // from 0 to 255. A payload of fewer than four bytes throws ArrayIndexOutOfBoundsException.
        updateMode = UpdateMode.fromKey(payload[0]);
        firmwareVersionMajor = CommonByteUtils.unsignedByte(payload[1]);
        firmwareVersionMinor = CommonByteUtils.unsignedByte(payload[2]);
        firmwareVersionBuild = CommonByteUtils.unsignedByte(payload[3]);
    }

    public UpdateMode getUpdateMode() {
        return updateMode;
    }

    public int getFirmwareVersionMajor() {
        return firmwareVersionMajor;
    }

    public int getFirmwareVersionMinor() {
        return firmwareVersionMinor;
    }

    public int getFirmwareVersionBuild() {
        return firmwareVersionBuild;
    }
}
