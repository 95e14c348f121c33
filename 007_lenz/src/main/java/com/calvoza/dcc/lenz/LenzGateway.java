/*
 * Drives a Lenz command station over a USB port adapter using XpressNet framing. The constructor
 * builds two buses: an embedded one carrying a power supply, and an XpressNet one carrying a track
 * driver. Both devices share one HardwareInformation. Outgoing messages get a two-byte header
 * before going to the port. Incoming bytes are resynchronised on that header, cut into messages,
 * decoded by the protocol handler chosen by the factory, and then handed to both buses. Listeners
 * learn about the buses only when enumerateBuses is called.
 */
package com.calvoza.dcc.lenz;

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

public class LenzGateway extends AbstractGateway {
	
    private static final Logger LOGGER = LoggerFactory.getLogger(LenzGateway.class);
	
	private XpressNetEmbeddedBus embedded;
	private XpressNetBus xpressnet;
	
	/**
	 * Decodes every received frame; it is fixed at construction from the protocol version the
	 * factory detected.
	 */
	private ProtocolHandler currentProtocolHandler;
        
	protected LenzGateway(PortAdapter portAdapter, GatewayIdentification identification, ProtocolHandler protocolHandler) {
		
		super(portAdapter, null, identification);		
		
		HardwareInformation hardwareInformation = new HardwareInformation("Lenz", identification.getModel(), identification.getModel(),
                identification.getSerial(), 0, 0, 0);

		this.currentProtocolHandler = protocolHandler;
		
        // Two buses are built: the embedded bus 1 holds the power supply, and the XpressNet bus 2
        // holds the track driver. Received messages go to both buses.
        this.embedded = new XpressNetEmbeddedBus(this, 1);
        this.registerBus(this.embedded);
		LenzPowerSupply powerSupply = new LenzPowerSupply(this.embedded, hardwareInformation);
		this.embedded.registerDevice(powerSupply);

		this.xpressnet = new XpressNetBus(this, 2);
		this.registerBus(this.xpressnet);    

	    XpressNetTrackDriver trackDriver = new XpressNetTrackDriver(this.xpressnet, 
	    		new TrackDriverCapability[] {
	    			new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.OPERATION,true),
	    			new UnswitchableTrackDriverCapability(TrackDriverCapabilityType.SERVICE,true),
	    			new LenzRailcomTrackDriverCapability()
	    		}, 
	    		hardwareInformation);
	    
	    this.xpressnet.registerDevice(trackDriver);

	}
	
	/**
	 * Notifies the listeners of every registered bus at once.
	 */
	public void enumerateBuses() {

		// Fires a connected event for each bus from getBuses; the constructor registers the buses
		// without firing these events.
		for(Bus item : this.getBuses()) {
			this.fireOnBusConnected(item);
		}
	}
	
	@Override	
	protected void internalStart() {
		
	}

	@Override			
	protected void internalStop() {
		
	}

	@Override			
	protected boolean internalPing() {
		// Always reports the link as alive, without any round trip to the hardware.
		return true;
	}

	@Override	
	protected void internalSend(Message message) {

		byte[] source = message.getBuffer();
		LOGGER.trace("Sending XPressNet message over Lenz USB interface");
		ByteUtils.hexDumpTrace(LOGGER, source);
		// Prefixes the two bytes FF FE, so a 3-byte message becomes a 5-byte write.
		byte[] buffer = new byte[2 + source.length];

		buffer[0] = (byte) 0xFF;
		buffer[1] = (byte) 0xFE;

		for(int i=0; i<source.length; i++) {
			buffer[i+2] = source[i];
		}

		this.getPortAdapter().send(buffer);		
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

		// The length is the low nibble of the first message byte plus two. For example, a first
		// byte of 0x62 gives 4, so at least 6 buffered bytes are needed, and 6 are consumed.
		int lng = source[2] & 0x0F;
		lng += 2;

		// An incomplete frame consumes nothing and returns null, so its bytes wait for more input.
		if (lng > available -2) return null;

		byte[] msgBytes = new byte[lng];
		for(int i=0; i<lng;i++) {
			msgBytes[i] = source[i + 2];
		}
		buffer.consume(lng + 2); 
		LOGGER.debug("Received XPressNet message over Lenz USB interface");
		ByteUtils.hexDumpDebug(LOGGER, msgBytes);
		return this.currentProtocolHandler.extractMessage(msgBytes);
	}

	@Override	
	protected void processReceivedMessage(Message msg) {
		LOGGER.debug("Processing XPressNet message {}", msg.getClass().getSimpleName());
		// Each message goes to the embedded bus first and then to the XpressNet bus, so both see
		// every message.
		this.embedded.processReceivedMessage(msg);
		this.xpressnet.processReceivedMessage(msg);
	}
}
