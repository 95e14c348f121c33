/*
 * Base for motor controller messages. Each constructor forwards the addresses,
 * DeviceType.MOTOR_CONTROLLER and the MotorControllerMessageType key to AbstractMjcpMessage, which
 * builds the packet from them. The typed enum is stored here because the base keeps only its int
 * key.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpMotorControllerMessage extends AbstractMjcpMessage {

    private MotorControllerMessageType type;

    /**
     * Callback is sent as 0 and the payload as null, giving length 0 in the packet.
     */
    protected AbstractMjcpMotorControllerMessage(int busAddress, int deviceAddress, MotorControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.MOTOR_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    /**
     * A payload passed here is stored as given and copied into the packet when the buffer is first
     * built.
     */
    protected AbstractMjcpMotorControllerMessage(int busAddress, int deviceAddress, MotorControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.MOTOR_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpMotorControllerMessage(int busAddress, int deviceAddress, MotorControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.MOTOR_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpMotorControllerMessage(int busAddress, int deviceAddress, MotorControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.MOTOR_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    public MotorControllerMessageType getMotorControllerMessageType() {
        return type;
    }
}
