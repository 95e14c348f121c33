/*
 * Base for solenoid controller messages. Each constructor hands the addresses,
 * DeviceType.SOLENOID_CONTROLLER and the SolenoidControllerMessageType key to AbstractMjcpMessage,
 * which serialises them on the first getBuffer call. The enum stays here for typed access.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpSolenoidControllerMessage extends AbstractMjcpMessage {

    private SolenoidControllerMessageType type;

    /**
     * Without callback or payload the packet carries callback 0 and payload length 0.
     */
    protected AbstractMjcpSolenoidControllerMessage(int busAddress, int deviceAddress, SolenoidControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.SOLENOID_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    /**
     * The payload array is kept by reference and read when the packet is built.
     */
    protected AbstractMjcpSolenoidControllerMessage(int busAddress, int deviceAddress, SolenoidControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SOLENOID_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpSolenoidControllerMessage(int busAddress, int deviceAddress, SolenoidControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.SOLENOID_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpSolenoidControllerMessage(int busAddress, int deviceAddress, SolenoidControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SOLENOID_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    public SolenoidControllerMessageType getSolenoidControllerMessageType() {
        return type;
    }
}
