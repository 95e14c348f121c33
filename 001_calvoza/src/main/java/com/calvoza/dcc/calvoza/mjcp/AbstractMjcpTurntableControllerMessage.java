/*
 * Base for turntable controller messages. Constructors send the addresses,
 * DeviceType.TURNTABLE_CONTROLLER and the TurntableControllerMessageType key to
 * AbstractMjcpMessage, which lays them out in the packet on first getBuffer. The enum is kept so
 * subclasses and callers can switch on it directly.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpTurntableControllerMessage extends AbstractMjcpMessage {

    private TurntableControllerMessageType type;

    /**
     * Callback 0 and null payload, giving a packet of header and CRC only.
     */
    protected AbstractMjcpTurntableControllerMessage(int busAddress, int deviceAddress, TurntableControllerMessageType type) {
        super(busAddress, deviceAddress, DeviceType.TURNTABLE_CONTROLLER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpTurntableControllerMessage(int busAddress, int deviceAddress, TurntableControllerMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TURNTABLE_CONTROLLER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpTurntableControllerMessage(int busAddress, int deviceAddress, TurntableControllerMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.TURNTABLE_CONTROLLER, type.getKey(), callback);
        this.type = type;
    }

    /**
     * Full form: the callback and the payload are both stored in the base and encoded when the
     * buffer is built.
     */
    protected AbstractMjcpTurntableControllerMessage(int busAddress, int deviceAddress, TurntableControllerMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TURNTABLE_CONTROLLER, type.getKey(), callback, payload);
        this.type = type;
    }

    public TurntableControllerMessageType getTurntableControllerMessageType() {
        return type;
    }
}
