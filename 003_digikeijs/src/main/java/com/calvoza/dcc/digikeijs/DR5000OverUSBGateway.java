/*
 * Carries XpressNet traffic between the framework and a DR5000 over a USB port. Outgoing messages
 * get a 0xFF 0xFE prefix. Incoming bytes are scanned for a prefix, cut into XpressNet frames and
 * decoded by the protocol handler chosen by the factory. The constructor builds both buses and
 * their devices, so they exist before any message is routed to them.
 */
package com.calvoza.dcc.digikeijs;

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
import com.calvoza.dcc.xpressnet.XpressNetBus;
import com.calvoza.dcc.xpressnet.XpressNetEmbeddedBus;
import com.calvoza.dcc.xpressnet.XpressNetTrackDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DR5000OverUSBGateway extends AbstractGateway {
	private static final Logger LOGGER = LoggerFactory.getLogger(DR5000OverUSBGateway.class);

    private XpressNetBus xpressnet;
	private XpressNetEmbeddedBus embedded;
	
	private ProtocolHandler currentProtocolHandler;

	protected DR5000OverUSBGateway(PortAdapter portAdapter, GatewayIdentification gatewayIdentification, ProtocolHandler protocolHandler) {
		super(portAdapter, null, gatewayIdentification);
		// The power supply and the track driver share this one HardwareInformation, filled from
		// the identification's model and serial.
		HardwareInformation hardwareInformation = new HardwareInformation("Digikeijs", gatewayIdentification.getModel(), gatewayIdentification.getModel(), gatewayIdentification.getSerial(), 0, 0, 0);
        
		currentProtocolHandler = protocolHandler;

		embedded = new XpressNetEmbeddedBus(this, 0x01);
        registerBus(embedded);
        DR5000PowerSupply powerSupply = new DR5000PowerSupply(embedded, hardwareInformation);
        embedded.registerDevice(powerSupply);
		
        
        xpressnet = new XpressNetBus(this, 2);
		registerBus(xpressnet);
		XpressNetTrackDriver driver = new XpressNetTrackDriver(xpressnet, new TrackDriverCapability[] {
					new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.OPERATION, true),
					new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.SERVICE, true),
					new DR5000RailcomTrackDriverCapability()
			}, hardwareInformation);
		xpressnet.registerDevice(driver);
        
	}
	
	public void enumerateBuses() {
		for (Bus bus : getBuses()) {
			fireOnBusConnected(bus);
		}
	}
	
	protected void internalStart() {
	}

	protected void internalStop() {
	}

	/**
	 * Reports the link as alive unconditionally, without exchanging any bytes.
	 */
	protected boolean internalPing() {
		return true;
	}

	@Override
	protected void internalSend(Message message) {
		byte[] xpnBytes = message.getBuffer();

		LOGGER.trace("Sending XPressNet message over USB interface");
        ByteUtils.hexDumpTrace(LOGGER, xpnBytes);

		// The USB frame is the XpressNet bytes preceded by the two prefix bytes, so a 3-byte
		// message becomes 5 bytes on the port.
		byte[] usbBytes = new byte[2 + xpnBytes.length];
		usbBytes[0] = (byte) 0xFF;
		usbBytes[1] = (byte) 0xFE;
		for(int i = 0; i < xpnBytes.length; i++) {
			usbBytes[i + 2] = xpnBytes[i];
		}
		
		getPortAdapter().send(usbBytes);
	}

	@Override
	protected Message processBuffer(DynamicBuffer dynamicBuffer) {
		int available = dynamicBuffer.available();
		
		// Four bytes are the least needed to check the prefix and read the XpressNet header byte;
		// with fewer, null is returned and nothing is consumed.
		if (available < 4) {
			return null;
		}
		
		byte[] bytes = dynamicBuffer.getBuffer();

		// Bytes that do not start a 0xFF followed by 0xFE or 0xFD prefix are dropped one at a time
		// and the scan restarts, which resynchronises after noise.
		if (bytes[0] != (byte) 0xFF) {
			dynamicBuffer.consume(1);
			return processBuffer(dynamicBuffer);
		}

		if (bytes[1] != (byte) 0xFE && bytes[1] != (byte) 0xFD) {
			dynamicBuffer.consume(1);
			return processBuffer(dynamicBuffer);
		}

		// The frame length is the low four bits of the header byte plus 2. For a header byte 0x63
		// that is 3 + 2 = 5, so at least 7 buffered bytes are needed, otherwise null leaves the
		// buffer untouched until more data arrives.
		int lng = bytes[2] & 0xF;
		lng += 2;
		
		if (lng > available - 2) {
			return null;
		}
		
		byte[] xpnBytes = new byte[lng];
		for (int i = 0; i < lng; i++) {
			xpnBytes[i] = bytes[i + 2];
		}
		
		// Consumes the prefix together with the frame so the next call starts at the following
		// prefix.
		dynamicBuffer.consume(lng + 2);
		
        LOGGER.trace("Received XPressNet message over USB interface");
        ByteUtils.hexDumpTrace(LOGGER, xpnBytes);

        return currentProtocolHandler.extractMessage(xpnBytes);
	}

	@Override
	protected void processReceivedMessage(Message message) {
		// Every decoded message goes to the embedded bus (power supply) and the XpressNet bus
		// (track driver).
		embedded.processReceivedMessage(message);
		xpressnet.processReceivedMessage(message);
	}
}
