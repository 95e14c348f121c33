/*
 * Base for power supply messages. Constructors forward the addresses, DeviceType.POWER_SUPPLY and
 * the PowerSupplyMessageType key to AbstractMjcpMessage; the enum is kept so callers need not map
 * the key back.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpPowerSupplyMessage extends AbstractMjcpMessage {

    private PowerSupplyMessageType type;

    /**
     * Callback 0 and null payload; the type must not be null, because getKey is called on it.
     */
    protected AbstractMjcpPowerSupplyMessage(int busAddress, int deviceAddress, PowerSupplyMessageType type) {
        super(busAddress, deviceAddress, DeviceType.POWER_SUPPLY, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpPowerSupplyMessage(int busAddress, int deviceAddress, PowerSupplyMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.POWER_SUPPLY, type.getKey(), 0, payload);
        this.type = type;
    }

    /**
     * The callback value is written into the packet as a two-byte field.
     */
    protected AbstractMjcpPowerSupplyMessage(int busAddress, int deviceAddress, PowerSupplyMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.POWER_SUPPLY, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpPowerSupplyMessage(int busAddress, int deviceAddress, PowerSupplyMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.POWER_SUPPLY, type.getKey(), callback, payload);
        this.type = type;
    }

    public PowerSupplyMessageType getPowerSupplyMessageType() {
        return type;
    }
}
