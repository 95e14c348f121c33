/*
 * Detects a Lenz command station on a USB port. It configures and opens the port, sends an
 * XpressNet version request and waits up to two seconds for the reply. A reply naming a known
 * station type becomes a LenzGatewayIdentification carrying the reported protocol version and
 * whether that version is supported; anything else yields null. Framing and parsing mirror
 * LenzGateway but use a fixed XpressNet 3.0 handler, since the real version is not known yet. The
 * port is closed after every probe attempt.
 */
package com.calvoza.dcc.lenz;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractGatewayProbeAdapter;
import com.calvoza.dcc.core.DynamicBuffer;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeAdapterPriority;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.usb.UsbPortAdapterSettings;
import com.calvoza.dcc.xpressnet.XpressNetTransaction;
import com.calvoza.dcc.xpressnet.v30.XpressNet30ProtocolHandler;
import com.calvoza.dcc.xpressnet.v30.commandstation.GetVersionRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.GetVersionResponse;

import java.io.IOException;
import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LenzGatewayProbeAdapter extends AbstractGatewayProbeAdapter {

    private static final Logger LOGGER = LoggerFactory.getLogger(LenzGatewayProbeAdapter.class);

	public LenzGatewayProbeAdapter() {
		super(GatewayProbeAdapterPriority.LAST, new XpressNet30ProtocolHandler());
	}


    @Override
    public EnumSet<PortAdapterType> getSupportedPortAdapterTypes() {
        // All port types are declared supported, but canProbe narrows probing to USB.
        return EnumSet.allOf(PortAdapterType.class);
    }

    @Override
	public boolean canProbe(PortAdapter portAdapter) {
		
		if (portAdapter.getType() == PortAdapterType.USB) return true;
		return false;
	}
	
	@Override	
	public GatewayIdentification probe() {
		
		LOGGER.debug("Trying to probe port {}", this.portAdapter.getDesignation());
		try {

			// The cast assumes USB settings; any other settings class throws ClassCastException,
			// which the catch below turns into a null result.
			UsbPortAdapterSettings settings = (UsbPortAdapterSettings) this.portAdapter.getSettings();
			settings.setBauds(57600);
			settings.setFlowControl(17);
			settings.setDataBits(8);
			settings.setParity(0);
			settings.setStopBits(1);		
			
			this.portAdapter.open();

			Message msg = new GetVersionRequest();

			XpressNetTransaction xpressnetTx = new XpressNetTransaction(null, msg, 2000L);

			// wait needs the transaction's monitor. Submitting while holding it means a completion
			// that notifies under the same lock cannot slip in before the wait starts.
			synchronized(xpressnetTx) {
				this.submit(xpressnetTx);

				// Returns on notify or after 2000 ms; a timeout or early wakeup is detected below
				// through isProcessed.
				xpressnetTx.wait(2000L); 			
			}

			// An unprocessed transaction falls through to the final null return.
			if (xpressnetTx.isProcessed()) {

				Message response = xpressnetTx.getResponse();
				if (response == null) return null;

				if (!(response instanceof GetVersionResponse)) return null;

				GetVersionResponse rcsResponse = (GetVersionResponse) response;
	        	LOGGER.info("Found XPressNet station {} version {}.{}", rcsResponse.getCommandStationType().getDesignation(),  rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow());
	        	// Support starts at 3.6: for example, 3.6 and 4.0 are supported, while 3.0 is not.
	        	boolean supported = (rcsResponse.getProtocolVersionHigh() > 3) || (rcsResponse.getProtocolVersionHigh() == 3 && rcsResponse.getProtocolVersionLow() >= 6);
	        	
	        	// Only LZ100, DPC and LOKMAUSII are accepted. Each gets its designation as both
	        	// model and version, a null serial and a fresh factory.
	        	switch(rcsResponse.getCommandStationType()) {
		        	case LZ100:
		        		return new LenzGatewayIdentification(new LenzGatewayFactory(), rcsResponse.getCommandStationType().getDesignation(), rcsResponse.getCommandStationType().getDesignation(), null, 
		        				ProtocolFamilly.XPRESSNET,rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow(), supported);
		        	case DPC:
		        		return new LenzGatewayIdentification(new LenzGatewayFactory(), rcsResponse.getCommandStationType().getDesignation(), rcsResponse.getCommandStationType().getDesignation(), null, 
		        				ProtocolFamilly.XPRESSNET,rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow(), supported);
		        	case LOKMAUSII:
		        		return new LenzGatewayIdentification(new LenzGatewayFactory(), rcsResponse.getCommandStationType().getDesignation(), rcsResponse.getCommandStationType().getDesignation(), null, 
		        				ProtocolFamilly.XPRESSNET,rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow(), supported);
		        	default:
		        		return null;
		        }
			}
		}
		catch(Throwable t) {
            // Any failure, including open or cast errors, is logged and ends in a null result.
            LOGGER.error("Failed to probe port {}", this.portAdapter.getDesignation());
            LOGGER.trace("Port error", t);
		}
		finally {
			try {
				// Runs on every path, including successful returns, so the port is always closed
				// after probing; close errors are ignored.
				this.portAdapter.close();
			}
			catch(Throwable t2) {				
			}
		}

		return null;
	}

	@Override
	protected void internalStart() {
	}

	@Override
	protected void internalStop() {
	}

	@Override
	protected void internalSend(Message message) throws IOException {

		byte[] source = message.getBuffer();
		LOGGER.trace("Sending XPressNet message over Lenz USB interface");
		ByteUtils.hexDumpTrace(LOGGER, source);
		byte[] buffer = new byte[2 + source.length];

		// Uses the same FF FE framing as LenzGateway.internalSend.
		buffer[0] = (byte) 0xFF;
		buffer[1] = (byte) 0xFE;

		for(int i=0; i<source.length; i++) {
			buffer[i+2] = source[i];
		}

		this.portAdapter.send(buffer);		
	}

	@Override	
	protected void processReceivedMessage(Message msg) {
	}

	@Override
	protected Message processBuffer(DynamicBuffer buffer) {

		int available = buffer.available();
		// Minimum buffer size is 4 bytes
		if (available < 4) return null;

		byte[] source = buffer.getBuffer();
		// 0xFF is a mandatory first byte
		if (source[0] != (byte) 0xFF) { buffer.consume(1); return processBuffer(buffer); }
		// 0xFE or 0xFD is mandatory for second byte
		if (source[1] != (byte) 0xFE && source[1] != (byte) 0xFD) { buffer.consume(1); return processBuffer(buffer); }

		// Uses the same length rule as LenzGateway; for example, 0x63 gives 5 bytes and needs 7
		// buffered. Decoding uses the 3.0 handler passed to the base constructor.
		int lng = source[2] & 0x0F;
		lng += 2;

		if (lng > available -2) return null;

		byte[] msgBytes = new byte[lng];
		for(int i=0; i<lng;i++) {
			msgBytes[i] = source[i + 2];
		}
		buffer.consume(lng + 2); 
		LOGGER.trace("Received XPressNet message over Lenz USB interface");
		ByteUtils.hexDumpTrace(LOGGER, msgBytes);
		return this.protocolHandler.extractMessage(msgBytes);
	}
		
	
}
