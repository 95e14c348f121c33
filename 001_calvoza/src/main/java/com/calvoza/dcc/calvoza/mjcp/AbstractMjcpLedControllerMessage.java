/*
 * Base for messages to an LED controller. Constructors forward the bus and device addresses,
 * DeviceType.LED_CONTROLLER and the LedControllerMessageType key to AbstractMjcpMessage, which
 * turns them into the packet. The enum is kept alongside the key for typed access.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpLedControllerMessage extends AbstractMjcpMessage {

    /**
     * Holds the enum whose key was sent to the base as the message type; the two stay in step
     * because neither can be changed after construction.
     */
    private LedControllerMessageType type;

    /**
     * Callback 0, no payload.
     */
    protected AbstractMjcpLedControllerMessage(int busAddress, int deviceAddress, LedControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.LED_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpLedControllerMessage(int busAddress, int deviceAddress, LedControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.LED_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpLedControllerMessage(int busAddress, int deviceAddress, LedControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.LED_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpLedControllerMessage(int busAddress, int deviceAddress, LedControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.LED_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    /**
     * Returns the enum, not the numeric key that goes on the wire.
     */
    public LedControllerMessageType getLedControllerMessageType() {
        return type;
    }
}
