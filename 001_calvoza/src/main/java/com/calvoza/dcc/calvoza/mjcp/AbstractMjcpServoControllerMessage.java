/*
 * Base for servo controller messages. Each constructor passes the addresses,
 * DeviceType.SERVO_CONTROLLER and the ServoControllerMessageType key to AbstractMjcpMessage for
 * encoding. The enum is stored here, since the base holds only the numeric key.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpServoControllerMessage extends AbstractMjcpMessage {

    private ServoControllerMessageType type;

    /**
     * Callback 0 and no payload, so the built packet is header plus CRC only.
     */
    protected AbstractMjcpServoControllerMessage(int busAddress, int deviceAddress, ServoControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.SERVO_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpServoControllerMessage(int busAddress, int deviceAddress, ServoControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SERVO_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpServoControllerMessage(int busAddress, int deviceAddress, ServoControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.SERVO_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    /**
     * Full form: both callback and payload go into the packet as given.
     */
    protected AbstractMjcpServoControllerMessage(int busAddress, int deviceAddress, ServoControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SERVO_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    public ServoControllerMessageType getServoControllerMessageType() {
        return type;
    }
}
