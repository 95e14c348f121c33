/*
 * Solenoid-controller message whose type is always ENUMERATION_BEGIN; apart from that fixed type,
 * it only forwards its arguments to the solenoid message base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerEnumerationBegin extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerEnumerationBegin(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.ENUMERATION_BEGIN, callback);
    }

    /**
     * Forwards the payload to the base constructor; this class reads none of its bytes.
     */
    public SolenoidControllerEnumerationBegin(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.ENUMERATION_BEGIN, callback, payload);
    }
}
