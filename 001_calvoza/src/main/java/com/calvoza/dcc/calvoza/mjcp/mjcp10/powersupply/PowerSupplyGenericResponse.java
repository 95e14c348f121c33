/*
 * Generic response message which, when built from a payload, turns the first byte into a status
 * code and the second into an error code. Both codes can be read through the getters and replaced
 * through the setters.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyErrorCode;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyStatusCode;

public class PowerSupplyGenericResponse extends AbstractMjcpPowerSupplyMessage {
    private PowerSupplyStatusCode statusCode;
    private PowerSupplyErrorCode errorCode;

    /**
     * Without a payload, both codes stay null until a setter assigns them.
     */
    public PowerSupplyGenericResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GENERIC_RESPONSE, callback);
    }

    public PowerSupplyGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GENERIC_RESPONSE, callback, payload);
        // The payload must hold at least two bytes. A null or shorter array throws here, after the
        // superclass constructor has run.
        statusCode = PowerSupplyStatusCode.fromKey(payload[0]);
        errorCode = PowerSupplyErrorCode.fromKey(payload[1]);
    }

    public PowerSupplyStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(PowerSupplyStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public PowerSupplyErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(PowerSupplyErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
