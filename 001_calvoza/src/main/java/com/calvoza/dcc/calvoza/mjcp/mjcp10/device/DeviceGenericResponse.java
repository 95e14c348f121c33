/*
 * Holds a device's generic reply: a status code and an error code. The payload constructor decodes
 * them from the first two payload bytes, while the three-argument constructor leaves both null
 * until the setters fill them.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceErrorCode;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;
import com.calvoza.dcc.calvoza.mjcp.DeviceStatusCode;

/**
 * Generic response message.
 */
public class DeviceGenericResponse extends AbstractMjcpDeviceMessage {

    private DeviceStatusCode statusCode;

    private DeviceErrorCode errorCode;

    public DeviceGenericResponse(int busAddres, int deviceAddress, int callback) {
        super(busAddres, deviceAddress, DeviceMessageType.GENERIC_RESPONSE, callback);
    }

    public DeviceGenericResponse(int busAddress, int deviceAddress,
                                 int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceMessageType.GENERIC_RESPONSE,
                callback, payload);
        // Byte 0 is the status and byte 1 the error; a payload shorter than two bytes makes these
        // reads throw ArrayIndexOutOfBoundsException.
        statusCode = DeviceStatusCode.fromKey(payload[0]);
        errorCode = DeviceErrorCode.fromKey(payload[1]);
    }

    public DeviceStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(DeviceStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public DeviceErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(DeviceErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
