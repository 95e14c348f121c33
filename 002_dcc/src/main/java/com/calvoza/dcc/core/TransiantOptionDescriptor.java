/*
 * Builds descriptors for network and serial port options. Each static factory pairs an OptionType
 * with a default value, and the constructor it calls sets the OptionContent from the parameter
 * type. Text defaults stay strings, while int and boolean defaults are stored as their
 * String.valueOf text, so getDefaultValue always hands out text that an option value can parse
 * back.
 */
package com.calvoza.dcc.core;

public class TransiantOptionDescriptor implements OptionDescriptor {
	private OptionType type;
	private OptionContent content;
	private String defaultValue;
	
	public static OptionDescriptor fromIpAddress(String address) {
		return new TransiantOptionDescriptor(OptionType.IP_ADDRESS, address.trim().toLowerCase());
	}
	
	public static OptionDescriptor fromIpSourcePort(int port) {
		return new TransiantOptionDescriptor(OptionType.IP_SOURCE_PORT, port);
	}
	
	public static OptionDescriptor fromIpTargetPort(int port) {
		return new TransiantOptionDescriptor(OptionType.IP_TARGET_PORT, port);
	}
	
	public static OptionDescriptor fromIpProtocol(ProtocolType protocol) {
		// The protocol is stored by its integer key, so the content is INTEGER and
		// ProtocolType.fromKey is needed to turn it back.
		return new TransiantOptionDescriptor(OptionType.IP_PROTOCOL, protocol.getKey());
	}

	public static OptionDescriptor fromUsbPort(String port) {
		// The port name is only trimmed; unlike the IP address, its case is kept.
		return new TransiantOptionDescriptor(OptionType.SERIAL_PORT, port.trim());
	}
	
	public static OptionDescriptor fromUsbBauds(int bauds) {
		return new TransiantOptionDescriptor(OptionType.SERIAL_BAUDS, bauds);
	}
		
	public static OptionDescriptor fromUsbParity(int parity) {
		return new TransiantOptionDescriptor(OptionType.SERIAL_PARITY, parity);
	}
	
	public static OptionDescriptor fromUsbStopBits(int stopBits) {
		return new TransiantOptionDescriptor(OptionType.SERIAL_STOP_BITS, stopBits);
	}
	
	public static OptionDescriptor fromUsbDataBits(int dataBits) {
		return new TransiantOptionDescriptor(OptionType.SERIAL_DATA_BITS, dataBits);
	}
		
	public static OptionDescriptor fromUsbFlowControl(int flowControl) {
		return new TransiantOptionDescriptor(OptionType.SERIAL_FLOW_CONTROL, flowControl);
	}
	
	protected TransiantOptionDescriptor(OptionType type, String defaultValue) {		
		this.type = type;
		content = OptionContent.TEXT;
		this.defaultValue = defaultValue;
		
	}
	
	protected TransiantOptionDescriptor(OptionType type, int defaultValue) {
		this.type = type;
		content = OptionContent.INTEGER;
		this.defaultValue = String.valueOf(defaultValue);
		
	}
	
	/**
	 * Stores the flag as the text "true" or "false", which Boolean.valueOf reads back.
	 */
	protected TransiantOptionDescriptor(OptionType type, boolean defaultValue) {
		this.type = type;
		content = OptionContent.BOOLEAN;
		this.defaultValue = String.valueOf(defaultValue);
	}

	@Override
	public OptionType getType() {
		return type;
	}

	@Override
	public OptionContent getContent() {
		return content;
	}
	
	@Override
	public String getDefaultValue() {
		return defaultValue;
	}
}
