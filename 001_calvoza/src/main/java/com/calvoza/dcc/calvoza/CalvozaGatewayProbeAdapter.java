/*
 * Detects an MJCP gateway on a USB or network port. probe() opens the port, sends two
 * synchronization frames, then submits an identification request and blocks for up to 2 s waiting
 * for the reply. Incoming bytes are cut into frames by processBuffer and decoded by the protocol
 * handler, while internalSend writes outgoing frames raw. A matching reply becomes a
 * CalvozaGatewayIdentification; any failure or timeout yields null, and the finally block closes
 * the port on every path out of probe().
 */
package com.calvoza.dcc.calvoza;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractGatewayProbeAdapter;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.DynamicBuffer;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeAdapterPriority;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.usb.UsbPortAdapterSettings;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.MJCP10ProtocolHandler;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewaySynchronization;

import java.io.IOException;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gateway probing logic 
 *
 */
public class CalvozaGatewayProbeAdapter 
extends AbstractGatewayProbeAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(CalvozaGatewayProbeAdapter.class);
    
    /**
     * Constructor
     */
    public CalvozaGatewayProbeAdapter() {
        super(GatewayProbeAdapterPriority.FIRST, new MJCP10ProtocolHandler());
    }

    @Override
    public EnumSet<PortAdapterType> getSupportedPortAdapterTypes() {
        // Every port type is advertised here, but canProbe narrows the ports actually probed.
        return EnumSet.allOf(PortAdapterType.class);
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.core.AbstractGatewayProbeAdapter#canProbe(com.calvoza.dcc.core.PortAdapter)
     */
    @Override
    public boolean canProbe(PortAdapter portAdapter) {
        // Only USB and NETWORK ports are probed; every other type returns false.
        if (portAdapter.getType() == PortAdapterType.USB) {
            return true;
        }
        if (portAdapter.getType() == PortAdapterType.NETWORK) {
            return true;
        }
        return false;
    }

    @Override
    public GatewayIdentification probe() {
        try {
            // force usb settings for protocol
            if (portAdapter.getSettings() instanceof UsbPortAdapterSettings) {
                UsbPortAdapterSettings settings = 
                        (UsbPortAdapterSettings) portAdapter.getSettings();
                // Settings are written before open() so the port opens at 460800 baud, 8 data bits, 1
                // stop bit. Settings of any other type are left as they are.
                settings.setBauds(460800);
                settings.setFlowControl(0);
                settings.setDataBits(8);
                settings.setParity(0);
                settings.setStopBits(1);
            }
            // The port opens after any USB settings are applied, and the finally block closes it
            // whichever path probe() takes.
            portAdapter.open();
            // send sync twice
            Message sync = new GatewaySynchronization();
            send(sync);
            send(sync);
            // send get identification
            Message msg = new GatewayGetIdentification();
            // The listener is null because the result is read directly off the transaction after
            // the wait; 2000 ms is used both as the transaction timeout and as the wait below.
            CalvozaTransaction transaction = 
                    new CalvozaTransaction(
                            null, msg, 2000L);
            // lock transaction so that response callback won't be executed
            // before we call wait 
            synchronized (transaction) {
                submit(transaction);
                // wait releases the transaction's monitor so the response path can take it. It
                // returns on notify or after 2000 ms. An InterruptedException lands in the catch
                // below, so probe() returns null.
                transaction.wait(2000L);
            }
            // normal processing
            if (!transaction.isProcessed()) {
                LOGGER.debug("Timeout for GET IDENTIFICATION, leaving probing sequence");
                return null;
            }
            // process response. Must be an identification message
            Message response = transaction.getResponse();
            if (response == null) {
                LOGGER.debug("No response to GET IDENTIFICATION, leaving probing sequence");
                return null;
            }
            // Any other reply type ends probing with null and no log entry.
            if (!(response instanceof GatewayGetIdentificationResponse)) {
                return null;
            }
            GatewayGetIdentificationResponse identificationResponse = (GatewayGetIdentificationResponse) response;
            
            LOGGER.info("Found MJCP gateway {} / {} version {}.{} protocol version {}.{}", 
                            identificationResponse.getHardwareCode(),
                            identificationResponse.getHardwareDesignation(),
                            identificationResponse.getHardwareVersionMajor(),
                            identificationResponse.getHardwareVersionMinor(),
                            identificationResponse.getProtocolVersionHigh(),
                            identificationResponse.getProtocolVersionLow());
            // A hardware code of DOCK in any letter case marks an accessory gateway, and every
            // other code, for example PILOT, marks a traction gateway, so exactly one flag ends up
            // true.
            boolean traction = false, accessory = false;
            String code = identificationResponse.getHardwareCode();
            if (code.equalsIgnoreCase("DOCK")) {
                accessory = true;
            }
            else {
                traction = true;
            }
            return new CalvozaGatewayIdentification(
                    new CalvozaGatewayFactory(), 
                    identificationResponse.getHardwareCode(), 
                    identificationResponse.getHardwareDesignation(), 
                    identificationResponse.getSerialNumber(),
                    ProtocolFamilly.MJCP, 
                    identificationResponse.getProtocolVersionHigh(), 
                    identificationResponse.getProtocolVersionLow(), 
                    traction,
                    accessory
                    );
        }
        catch (Throwable t) {
            // Any Throwable from open, send or the wait is logged with the port designation, the
            // stack goes to trace only, and execution falls through to return null.
            LOGGER.error("Failed to probe port {}", portAdapter.getDesignation());
            LOGGER.trace("Port error", t);
        }
        finally {
            try {
                // Close runs after a successful probe as well, so the identification is returned
                // with the port already closed. Close errors are swallowed so they cannot replace
                // the result.
                portAdapter.close();
            }
            catch (Throwable pe) {
                // ignore exception here
            }
        }
        // else
        return null;
    }
    
    @Override
    protected void internalStart() {
       // No start or stop work is needed, because probe() opens and closes the port itself.
       return;
    }

    @Override
    protected void internalStop() {
       return;
    }

    @Override
    protected void internalSend(Message message) throws IOException {
        // The message's encoded bytes are written to the port unchanged, after a debug-level hex
        // dump.
        byte[] source = message.getBuffer();
        LOGGER.debug("Sending MJCP message");
        ByteUtils.hexDumpDebug(LOGGER, source);
        portAdapter.send(source);
    }

    @Override
    protected void processReceivedMessage(Message message) {
        // Received messages are not dispatched here; probe() reads its reply from the transaction
        // instead.
        return;
    }

    @Override
    protected Message processBuffer(DynamicBuffer buffer) {
        // header is 10 bytes 
        int available = buffer.available();
        // With fewer than 11 bytes, returning null leaves everything buffered for a later call.
        if (available < 11) {
            // not enough bytes for next message, leave
            return null;
        }
        byte[] source = buffer.getBuffer();
        
        // try to retrieve length
        int payloadLength = CommonByteUtils.unsignedByte(source[9]);
        // not enough bytes available
        if (AbstractMjcpMessage.HEADER_SIZE + payloadLength + 1 > available) {
            return null;
        }
        // 
        // enough bytes have arrived
        //
        byte[] msgBytes = new byte[AbstractMjcpMessage.HEADER_SIZE + payloadLength + 1];
        for (int i = 0; i < (AbstractMjcpMessage.HEADER_SIZE + payloadLength + 1); i++) {
            msgBytes[i] = source[i];
        }
        // consume messages and proceed with next one if any 
        buffer.consume(AbstractMjcpMessage.HEADER_SIZE + payloadLength + 1);

        // stuff payload to mjcpMessage object using specified protocol handler
        LOGGER.debug("Received MJCP message");
        ByteUtils.hexDumpDebug(LOGGER, msgBytes);
        // Decoding is left to the protocol handler, and whatever it returns is passed back as the
        // received message.
        return protocolHandler.extractMessage(msgBytes);
    }
}
