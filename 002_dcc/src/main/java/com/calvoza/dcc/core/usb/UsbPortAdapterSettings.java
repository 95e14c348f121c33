/*
 * Gives typed access to the option store of a serial port. The constructor seeds the port name,
 * baud rate, parity, stop bits, data bits and flow control as default options. Each getter reads
 * its option back and falls back to null for the port and 0 for the numbers. The parity, stop-bit
 * and flow-control values are jSerialComm SerialPort constants; UsbPortAdapter passes them in and
 * later hands them to the SerialPort setters.
 */
package com.calvoza.dcc.core.usb;

import com.calvoza.dcc.core.AbstractPortAdapterSettings;
import com.calvoza.dcc.core.OptionType;
import com.calvoza.dcc.core.OptionValue;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.TransiantOptionDescriptor;

import java.io.IOException;

public class UsbPortAdapterSettings extends AbstractPortAdapterSettings {
	
	/**
	 * The arguments come in the order parity, stop bits, then data bits. UsbPortAdapter passes
	 * 9600, no parity, one stop bit, 8 data bits and flow control disabled in that order.
	 */
	public UsbPortAdapterSettings(String device, int bauds, int parity, int stopBits, int dataBits, int flowControl) {
		super(PortAdapterType.USB);
		addDefaultOption(TransiantOptionDescriptor.fromUsbPort(device));
		addDefaultOption(TransiantOptionDescriptor.fromUsbBauds(bauds));
		addDefaultOption(TransiantOptionDescriptor.fromUsbParity(parity));
		addDefaultOption(TransiantOptionDescriptor.fromUsbStopBits(stopBits));
		addDefaultOption(TransiantOptionDescriptor.fromUsbDataBits(dataBits));
		addDefaultOption(TransiantOptionDescriptor.fromUsbFlowControl(flowControl));
	}

	/**
	 * This class has no matching setter; the port name is changed through the option store, as
	 * UsbPortAdapter.setPort does.
	 */
	public String getPort() throws IOException {
		OptionValue value = getOption(OptionType.SERIAL_PORT);
		if (value == null) {
			return null;
		}
		return value.getTextValue();
	}

	public int getBauds() {
		OptionValue value = getOption(OptionType.SERIAL_BAUDS);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setBauds(int value) {
		setOption(OptionType.SERIAL_BAUDS, value);
	}

	public int getParity() {
		OptionValue value = getOption(OptionType.SERIAL_PARITY);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setParity(int value) {
		setOption(OptionType.SERIAL_PARITY, value);
	}

	public int getDataBits() {
		OptionValue value = getOption(OptionType.SERIAL_DATA_BITS);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setDataBits(int value) {
		setOption(OptionType.SERIAL_DATA_BITS, value);
	}

	public int getStopBits() {
		OptionValue value = getOption(OptionType.SERIAL_STOP_BITS);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setStopBits(int value) {
		setOption(OptionType.SERIAL_STOP_BITS, value);
	}

	public int getFlowControl() {
		OptionValue value = getOption(OptionType.SERIAL_FLOW_CONTROL);
		if (value == null) {
			return 0;
		}
		return value.getIntegerValue();
	}

	public void setFlowControl(int value) {
		setOption(OptionType.SERIAL_FLOW_CONTROL, value);
	}
}
