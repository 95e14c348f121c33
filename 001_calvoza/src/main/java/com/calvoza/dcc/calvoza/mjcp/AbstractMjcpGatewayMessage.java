/*
 * Base for gateway messages. Every constructor sends bus and device address 0 with
 * DeviceType.GATEWAY and the GatewayMessageType key, so only the type, callback and payload vary.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpGatewayMessage extends AbstractMjcpMessage {

    private GatewayMessageType type;

    /**
     * Callback defaults to 0 and payload to null, which the base encodes as length 0.
     */
    protected AbstractMjcpGatewayMessage(GatewayMessageType type) {
        super(0, 0, DeviceType.GATEWAY, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpGatewayMessage(GatewayMessageType type, byte[] payload) {
        super(0, 0, DeviceType.GATEWAY, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpGatewayMessage(GatewayMessageType type, int callback) {
        super(0, 0, DeviceType.GATEWAY, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpGatewayMessage(GatewayMessageType type, int callback, byte[] payload) {
        super(0, 0, DeviceType.GATEWAY, type.getKey(), callback, payload);
        this.type = type;
    }

    public GatewayMessageType getGatewayMessageType() {
        return type;
    }
}
