/*
 * Detects a DR5000 on a USB port by configuring and opening the port, sending an XpressNet
 * GetVersionRequest, waiting for the reply and closing the port again. Framing matches the
 * gateway: sends get a 0xFF 0xFE prefix, and receives are scanned for a prefix, sized from the
 * header byte and decoded with the XpressNet 3.0 handler given to the superclass. Only a reply
 * naming a Z21 command station yields a DR5000GatewayIdentification. A timeout, a missing or
 * unexpected reply, or any exception returns null.
 */
package com.calvoza.dcc.digikeijs;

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

public class DR5000OverUSBGatewayProbeAdapter extends AbstractGatewayProbeAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(DR5000OverUSBGatewayProbeAdapter.class);
	
	public DR5000OverUSBGatewayProbeAdapter() {
		super(GatewayProbeAdapterPriority.MEDIAN, new XpressNet30ProtocolHandler());
	}

	public EnumSet<PortAdapterType> getSupportedPortAdapterTypes() {
		return EnumSet.of(PortAdapterType.USB);
	}

	public boolean canProbe(PortAdapter portAdapter) {
		if (portAdapter.getType() == PortAdapterType.USB) {
			return true;
		} else {
			return false;
		}
	}

	public GatewayIdentification probe() {
		LOGGER.debug("Trying to probe port {}", portAdapter.getDesignation());

		try {
			// Any failure from here on, including this cast when the settings are not USB
			// settings, ends in the catch below and returns null.
			UsbPortAdapterSettings settings = (UsbPortAdapterSettings) portAdapter.getSettings();

			settings.setBauds(57600);
			settings.setFlowControl(17);
			settings.setDataBits(8);
			settings.setParity(0);
			settings.setStopBits(1);
			
			portAdapter.open();
			
			Message requestMessage = new GetVersionRequest();
			XpressNetTransaction transaction = new XpressNetTransaction(null, requestMessage, 2000L);
			// The wait is bounded to 2000 ms while holding the transaction's monitor. It can end
			// on timeout, so whether a reply came is checked afterwards through isProcessed.
			synchronized (transaction) {
				submit(transaction);
				transaction.wait(2000L);
			}
			
			if (!transaction.isProcessed()) {
				return null;
			}
			
			Message responseMessage = transaction.getResponse();
			
			if (responseMessage == null) {
				return null;
			}

			if (!(responseMessage instanceof GetVersionResponse)) {
				return null;
			}

			GetVersionResponse rcsResponse = (GetVersionResponse) responseMessage;
			
			LOGGER.info("Found XPressNet station {} version {}.{}", rcsResponse.getCommandStationType().getDesignation(), rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow());

			// Versions from 3.6 upward are marked supported: 3.6, 3.8 and 4.0 give true, while 3.0
			// gives false. The flag is passed on and does not by itself reject the station.
			boolean supported = rcsResponse.getProtocolVersionHigh() > 0x03 || (rcsResponse.getProtocolVersionHigh() == 0x03 && rcsResponse.getProtocolVersionLow() >= 0x0006); 
			
			switch (rcsResponse.getCommandStationType()) {
			case Z21:
				// No serial is passed. Model and designation are both fixed to DR5000, and the two
				// version numbers come from the reply.
				return new DR5000GatewayIdentification(new DR5000GatewayFactory(), "DR5000", "DR5000", null, ProtocolFamilly.XPRESSNET,
						rcsResponse.getProtocolVersionHigh(), rcsResponse.getProtocolVersionLow(), supported);
			default:
				return null;
			}
		} catch (Throwable t) {
			LOGGER.error("Failed to probe port {}", portAdapter.getDesignation());
			LOGGER.trace("Port error", t);

			return null;
		} finally {
			// Closing in finally releases the port whether probing succeeded, timed out or threw.
			// Any error from close is swallowed so it cannot replace the result.
			try {
				portAdapter.close();
			} catch (Throwable t) {
			}
		}
	}
	
	@Override
	protected void internalStart() {
	}

	@Override
	protected void internalStop() {
	}

	@Override
	protected void internalSend(Message message) throws IOException {
		byte[] xpnBytes = message.getBuffer();

		LOGGER.trace("Sending XPressNet message over DR5000 USB interface");
        ByteUtils.hexDumpTrace(LOGGER, xpnBytes);

		byte[] usbBytes = new byte[2 + xpnBytes.length];
		usbBytes[0] = (byte) 0xFF;
		usbBytes[1] = (byte) 0xFE;
		for(int i = 0; i < xpnBytes.length; i++) {
			usbBytes[i + 2] = xpnBytes[i];
		}
		
		portAdapter.send(usbBytes);
	}

	/**
	 * Does nothing with received messages; probe reads its reply from the transaction instead.
	 */
	@Override
	protected void processReceivedMessage(Message message) {
	}

	@Override
	protected Message processBuffer(DynamicBuffer dynamicBuffer) {
		int available = dynamicBuffer.available();
		
		// Same parsing as the gateway: under four bytes it waits, non-prefix bytes are skipped one
		// by one, and the header's low nibble plus 2 gives the frame length.
		if (available < 4) {
			return null;
		}
		
		byte[] bytes = dynamicBuffer.getBuffer();

		if (bytes[0] != (byte) 0xFF) {
			dynamicBuffer.consume(1);
			return processBuffer(dynamicBuffer);
		}

		if (bytes[1] != (byte) 0xFE && bytes[1] != (byte) 0xFD) {
			dynamicBuffer.consume(1);
			return processBuffer(dynamicBuffer);
		}

		int lng = bytes[2] & 0xF;
		lng += 2;
		
		if (lng > available - 2) {
			return null;
		}
		
		byte[] xpnBytes = new byte[lng];
		for (int i = 0; i < lng; i++) {
			xpnBytes[i] = bytes[i + 2];
		}
		
		dynamicBuffer.consume(lng + 2);
		
        LOGGER.trace("Received XPressNet message over DR5000 USB interface");
        ByteUtils.hexDumpTrace(LOGGER, xpnBytes);

        return protocolHandler.extractMessage(xpnBytes);
	}
}
