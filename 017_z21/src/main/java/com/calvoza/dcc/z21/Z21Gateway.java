package com.calvoza.dcc.z21;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractGateway;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.DynamicBuffer;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.ProtocolHandler;
import com.calvoza.dcc.core.TrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;
import com.calvoza.dcc.core.UnswitchableTrackDriverCapability;
import com.calvoza.dcc.xpressnet.AbstractXpressNetMessage;
import com.calvoza.dcc.xpressnet.XpressNetBus;
import com.calvoza.dcc.xpressnet.XpressNetTrackDriver;
import com.calvoza.dcc.xpressnet.v30.XpressNet30ProtocolHandler;
import com.calvoza.dcc.z21.protocol.AbstractZ21Message;
import com.calvoza.dcc.z21.protocol.XpressNetTunnel;
import com.calvoza.dcc.z21.protocol.Z21Command;
import com.calvoza.dcc.z21.protocol.Z21Udp112ProtocolHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gateway that talks to the command station over UDP: XPressNet messages travel inside Z21 tunnel
 * frames, and native Z21 messages are sent directly.
 */
public class Z21Gateway extends AbstractGateway {
    private static final Logger LOGGER = LoggerFactory.getLogger(Z21Gateway.class);

    protected ProtocolHandler currentProtocolHandler = new XpressNet30ProtocolHandler();
    private ProtocolHandler z21ProtocolHandler;
    private Z21Bus z21;
    private XpressNetBus xpressnet;

    /**
     * The given protocolHandler parses tunneled XPressNet payloads, while Z21 framing is always
     * parsed by the UDP handler created here.
     */
    protected Z21Gateway(PortAdapter portAdapter, GatewayIdentification identification, ProtocolHandler protocolHandler) {
        super(portAdapter, null, identification);
        HardwareInformation hardwareInformation = new HardwareInformation("Roco", identification.getModel(), identification.getModel(), identification.getSerial(), 0, 0, 0);

        currentProtocolHandler = protocolHandler;
        z21ProtocolHandler = new Z21Udp112ProtocolHandler();

        // First: Create the embedded Z21 bus holding the Power Supply device
        z21 = new Z21Bus(this, 1);
        registerBus(z21);
        // The power supply and the track driver share one hardware description built from the
        // identification, with the numeric fields set to zero.
        Z21PowerSupply powerSupply = new Z21PowerSupply(z21, hardwareInformation);
        z21.registerDevice(powerSupply);

        // Second: Create the XPressNet bus holding the track driver device
        xpressnet = new XpressNetBus(this, 2);
        registerBus(xpressnet);
        // Operation and service are always on; RailCom is the only switchable capability.
        TrackDriverCapability[] capabilities = new TrackDriverCapability[]{
                new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.OPERATION, true),
                new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.SERVICE, true),
                new Z21RailcomTrackDriverCapability()
        };
        XpressNetTrackDriver trackDriver = new XpressNetTrackDriver(xpressnet, capabilities, hardwareInformation);
        xpressnet.registerDevice(trackDriver);
    }

    @Override
    public void enumerateBuses() {
        for(Bus bus : getBuses()) {
            fireOnBusConnected(bus);
        }
    }

    @Override
    protected void internalStart() {
        // Nothing to do
    }

    @Override
    protected void internalStop() {
        // Nothing to do
    }

    @Override
    protected boolean internalPing() {
        // There is no keep-alive exchange, so the link always reports as alive.
        return true;
    }

    @Override
    protected void internalSend(Message message) {
        byte[] buffer = message.getBuffer();
        // XPressNet messages are never sent raw; they are wrapped in a Z21 tunnel frame first.
        if (message instanceof AbstractXpressNetMessage) {
            LOGGER.trace("Sending XPressNet message over Z21 UDP tunnel");
            ByteUtils.hexDumpTrace(LOGGER, buffer);

            Message tunnel = new XpressNetTunnel(buffer);
            getPortAdapter().send(tunnel.getBuffer());
        } else {
            LOGGER.trace("Sending Z21 message over UDP");
            ByteUtils.hexDumpTrace(LOGGER, buffer);
            getPortAdapter().send(buffer);
        }
    }

    @Override
    protected Message processBuffer(DynamicBuffer buffer) {
        // UDP is datagram oriented protocol, so packets are received completely or none at all
        // Is there at least a z21 header in the received datagram?
        int avail = buffer.available();
        if (avail < 4) {
            return null;            // No, at least the header needed for length parsing, proceed with more data
        }

        // Extract the length and make sure there is enough data available
        byte[] source = buffer.getBuffer();
        // The length is the first two bytes, little-endian, and covers the whole frame including
        // the header. For example, 0x14 0x00 gives 20.
        int lng = ((source[1] & 0xFF) << 8) | (source[0] & 0xFF);
        // A length below the header size can never complete, so everything buffered is discarded
        // instead of waiting for more data.
        if (lng < 4) {
            buffer.consume(avail);  // Malformed header, drop the datagram
            return null;
        }
        if (avail < lng) {
            return null;            // No, pass, more data is needed
        }

        // At least one complete message is available now
        byte[] msgBytes = new byte[lng];
        int i=0;
        while (i < lng) {
            msgBytes[i] = source[i];
            i ++;
        }
        buffer.consume(lng);

        // Now extract the message
        AbstractZ21Message z21Message = (AbstractZ21Message) z21ProtocolHandler.extractMessage(msgBytes);
        if(z21Message == null) {
            return null;
        }

        // Encapsulated XPressNet message, get the payload...
        if(z21Message.getCommand() == Z21Command.XPRESSNET_TUNNEL) {
            // The inner payload is parsed with the version-specific XPressNet handler that the
            // factory chose.
            XpressNetTunnel tunneledMessage = new XpressNetTunnel(z21Message.getPayload());
            byte[] tunneledPayload = tunneledMessage.getPayload();
            LOGGER.trace("Received XPressNet message over UDP tunnel");
            ByteUtils.hexDumpTrace(LOGGER, tunneledPayload);

            // ...and return the inner message
            return currentProtocolHandler.extractMessage(tunneledPayload);
        } else {
            LOGGER.trace("Received Z21 message over UDP");
            ByteUtils.hexDumpTrace(LOGGER, msgBytes);
            return z21Message;
        }

    }

    @Override
    protected void processReceivedMessage(Message message) {
        // XPressNet replies go to the XPressNet bus and, for the power broadcasts, to the embedded
        // bus; native Z21 messages go to the embedded bus.
        if (message instanceof AbstractXpressNetMessage) {
            z21.processReceivedMessage(message);
            xpressnet.processReceivedMessage(message);
        } else if (message instanceof AbstractZ21Message) {
            z21.processReceivedMessage(message);
        }
        // Ignore all else....
    }

}
