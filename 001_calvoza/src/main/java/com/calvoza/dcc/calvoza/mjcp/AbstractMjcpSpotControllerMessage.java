/*
 * Base for spot controller messages. Constructors pass the addresses, DeviceType.SPOT_CONTROLLER
 * and the SpotControllerMessageType key to AbstractMjcpMessage. The enum is kept so
 * getSpotControllerMessageType returns it without mapping the key back.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpSpotControllerMessage extends AbstractMjcpMessage {

    private SpotControllerMessageType type;

    /**
     * Callback 0 and null payload, which the base encodes as length 0.
     */
    protected AbstractMjcpSpotControllerMessage(int busAddress, int deviceAddress, SpotControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.SPOT_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpSpotControllerMessage(int busAddress, int deviceAddress, SpotControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SPOT_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    /**
     * The callback is stored in the base and written as a two-byte field.
     */
    protected AbstractMjcpSpotControllerMessage(int busAddress, int deviceAddress, SpotControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.SPOT_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpSpotControllerMessage(int busAddress, int deviceAddress, SpotControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.SPOT_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    public SpotControllerMessageType getSpotControllerMessageType() {
        return type;
    }
}
