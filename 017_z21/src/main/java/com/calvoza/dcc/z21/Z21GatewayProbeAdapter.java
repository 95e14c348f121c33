package com.calvoza.dcc.z21;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractGatewayProbeAdapter;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DynamicBuffer;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeAdapterPriority;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.ProtocolHandler;
import com.calvoza.dcc.core.ProtocolType;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.network.NetworkPortAdapterSettings;
import com.calvoza.dcc.xpressnet.AbstractXpressNetMessage;
import com.calvoza.dcc.xpressnet.v30.XpressNet30ProtocolHandler;
import com.calvoza.dcc.z21.protocol.AbstractZ21Message;
import com.calvoza.dcc.z21.protocol.GetHardwareInfo;
import com.calvoza.dcc.z21.protocol.XpressNetTunnel;
import com.calvoza.dcc.z21.protocol.Z21Command;
import com.calvoza.dcc.z21.protocol.Z21Udp112ProtocolHandler;

import jakarta.annotation.Resource;

import java.io.IOException;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detects a Z21 on a network port by requesting hardware info over UDP; it is tried with LAST
 * priority.
 */
public class Z21GatewayProbeAdapter extends AbstractGatewayProbeAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(Z21GatewayProbeAdapter.class);

    private ProtocolHandler xpressNetProtocolHandler = new XpressNet30ProtocolHandler();

    @Resource
    private DccService networkService;

    public Z21GatewayProbeAdapter() {
        // The base handler parses Z21 framing. Tunneled XPressNet payloads use the 3.0 handler
        // because the real version is unknown until probing succeeds.
        super(GatewayProbeAdapterPriority.LAST, new Z21Udp112ProtocolHandler());
    }

    @Override
    public EnumSet<PortAdapterType> getSupportedPortAdapterTypes() {
        return EnumSet.of(PortAdapterType.NETWORK);
    }

    @Override
    public boolean canProbe(PortAdapter portAdapter) {
        if (portAdapter.getType() == PortAdapterType.NETWORK) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public GatewayIdentification probe() {
        LOGGER.debug("Trying to probe port {}", portAdapter.getDesignation());
        Z21GatewayIdentification identification = null;

        try {
            // Configure communication parameters and start port adapter
            NetworkPortAdapterSettings settings = (NetworkPortAdapterSettings) portAdapter.getSettings();
            settings.setProtocol(ProtocolType.UDP_DATAGRAM);
            settings.setSourcePort(Z21UdpSettings.Z21_PRIMARY_PORT);
            settings.setTargetPort(Z21UdpSettings.Z21_PRIMARY_PORT);
            portAdapter.open();

            // Send hardware info query and wait for response
            Message msg = new GetHardwareInfo();
            // As a RESPONSE completes an XpressNetTransaction, the native hardware info reply
            // completes this one.
            Transaction transaction = new Transaction(null, msg, 2000) {
                @Override
                public boolean processReceivedMessage(Message message) {
                    if (message instanceof GetHardwareInfo) {
                        setProcessed(message);
                        return false;
                    }
                    return true;
                }
            };
            // Submitting while holding the transaction's monitor means no notify on it can happen
            // before wait() releases the monitor, so a fast reply is not lost.
            synchronized (transaction) {
                submit(transaction);
                // This returns after at most 2000 ms even without a reply, or on a spurious
                // wake-up; isProcessed tells the cases apart.
                transaction.wait(2000);
            }

            // Response received? No then return null
            if (!transaction.isProcessed()) {
                return identification;
            }
            // Is the response valid ? No then return null
            Message response = transaction.getResponse();
            if (response == null) {
                return identification;
            }

            // ... check is the response is using supported hardware
            if (!(response instanceof GetHardwareInfo)) {
                return identification;
            }
            GetHardwareInfo rcsResponse = (GetHardwareInfo) response;

            LOGGER.info("Found XPressNet station {} version {}", rcsResponse.getHardwareType().getDesignation(), rcsResponse.getFirmwareVersion());
            // Only these four models are accepted; SmartRail, boosters, decoders, XL and unknown
            // hardware all yield null.
            switch (rcsResponse.getHardwareType()) {
            case Z21_WHITE_2013:
            case Z21_WHITE_2016:
            case Z21_BLACK_2012:
            case Z21_BLACK_2013:
                // Protocol 3.6 is reported for every accepted model, so the factory will pick the
                // XPressNet 3.6 handler. The serial is not known at this point.
                identification = new Z21GatewayIdentification(new Z21GatewayFactory(), rcsResponse.getHardwareType().getDesignation(), rcsResponse.getHardwareType().getDesignation(), null,
                        ProtocolFamilly.XPRESSNET, 3, 6, true);
                break;
            default:
                return identification;
            }

        } catch (Throwable t) {
            // Any failure ends the probe with null, including a settings object of another type or
            // an interrupted wait.
            LOGGER.error("Failed to probe port {}", portAdapter.getDesignation());
            LOGGER.trace("Port error", t);
            return null;
        } finally {
            // The port is closed on every exit path, early returns included. A failing close is
            // swallowed so it cannot replace the result.
            try {
                portAdapter.close();
            } catch (Throwable t) {
                // Nothing to do
            }
        }

        return identification;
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
    protected void internalSend(Message message) throws IOException {
        byte[] buffer = message.getBuffer();
        // Same framing as the gateway: XPressNet messages travel inside a tunnel frame.
        if (message instanceof AbstractXpressNetMessage) {
            LOGGER.trace("Sending XPressNet message over Z21 UDP tunnel");
            ByteUtils.hexDumpTrace(LOGGER, buffer);

            Message tunnel = new XpressNetTunnel(buffer);
            portAdapter.send(tunnel.getBuffer());
        } else {
            LOGGER.trace("Sending Z21 message over UDP");
            ByteUtils.hexDumpTrace(LOGGER, buffer);
            portAdapter.send(buffer);
        }
    }

    @Override
    protected void processReceivedMessage(Message message) {
        // Nothing to do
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
        // Same length rule as the gateway: two little-endian bytes cover the whole frame, so 0x0C
        // 0x00 gives 12. A value below 4 drops all buffered data.
        int lng = ((source[1] & 0xFF) << 8) | (source[0] & 0xFF);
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
        AbstractZ21Message z21Message = (AbstractZ21Message) protocolHandler.extractMessage(msgBytes);
        if(z21Message == null) {
            return null;
        }

        // Encapsulated XPressNet message, get the payload...
        if(z21Message.getCommand() == Z21Command.XPRESSNET_TUNNEL) {
            XpressNetTunnel tunneledMessage = new XpressNetTunnel(z21Message.getPayload());
            byte[] tunneledPayload = tunneledMessage.getPayload();
            LOGGER.trace("Received XPressNet message over Z21 UDP tunnel");
            ByteUtils.hexDumpTrace(LOGGER, tunneledPayload);

            // ...and return the inner message
            return xpressNetProtocolHandler.extractMessage(tunneledPayload);
        } else {
            LOGGER.trace("Received Z21 native message over UDP");
            ByteUtils.hexDumpTrace(LOGGER, msgBytes);
            return z21Message;
        }

    }

}
