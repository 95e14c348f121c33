package com.calvoza.dcc.core;

/**
 * Default implementation
 * 
 */
public abstract class AbstractGatewayIdentification implements GatewayIdentification {
	/** The parent factory */
	private GatewayFactory commandStationFactory;
	
	/** The manufacturer */
	private DigitalSystemManufacturer manufacturer;
	
	/** The model */
	private String model;
	
	/** The gateway designation */
	private String designation;
	
	/** The serial number */
	private String serial;
	
	/** The protocol familly */
	private ProtocolFamilly protocolFamilly;
	
	/** The version (high) */
	private int protocolVersionHigh;
	
	/** The version (low) */
	private int protocolVersionLow;
	
	/** Whether supported or not */
	private boolean supported;
	
	/** Whether bus is capable of traction or not */
	private boolean traction;
	
	/** Whether bus is capable of accessories or not */
	private boolean accessory;
	
	/**
	 * Create an abstract gateway identification
	 * @param factory the parent factory
	 * @param manufacturer the manufacturer
	 * @param model the model
	 * @param designation the gateway designation
	 * @param serial the serial
	 * @param protocolFamilly the protocol familly
	 * @param protocolVersionHigh the protocol version (high)
	 * @param protocolVersionLow the protocol version (low)
	 * @param supported whether supported or not
	 * @param traction whether traction or not
	 * @param accessory whether accessory or not
	 */
	protected AbstractGatewayIdentification(
			GatewayFactory factory,
			DigitalSystemManufacturer manufacturer,
			String model,
			String designation,
			String serial,
			ProtocolFamilly protocolFamilly,
			int protocolVersionHigh,
			int protocolVersionLow,
			boolean supported,
			boolean traction,
			boolean accessory) {
		// All values are fixed here, and the class has no setters.
		commandStationFactory = factory;
		this.manufacturer	= manufacturer;
		this.model 			= model;
		this.designation 	= designation;
		this.serial			= serial;
		this.protocolFamilly = protocolFamilly;
		// The version is kept as two separate parts, stored as given with no range check.
		this.protocolVersionHigh = protocolVersionHigh;
		this.protocolVersionLow = protocolVersionLow;
		this.supported = supported;
		this.traction = traction;
		this.accessory = accessory;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public DigitalSystemManufacturer getManufacturer() {
		return manufacturer;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getModel() {
		return model;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDesignation() {
		return designation;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSerial() {
		return serial;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ProtocolFamilly getProtocolFamilly() {
		return protocolFamilly;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getProtocolVersionHigh() {
		return protocolVersionHigh;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getProtocolVersionLow() {
		return protocolVersionLow;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSupported() {
		return supported;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isTraction() {
		return traction;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAccessory() {
		return accessory;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Gateway createInstance(PortAdapter portAdapter) {
		// The factory must be set. It receives this identification, so the created gateway reports
		// the identity it was built from.
		return commandStationFactory.createInstance(portAdapter, this);
	}

}
