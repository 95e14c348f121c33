/*
 * A checked exception that may carry a message; the no-argument constructor leaves the message
 * unset.
 */
package com.calvoza.dcc.core.usb;

public class UsbPortAdapterConfigurationException extends Exception {
	private static final long serialVersionUID = -2681080956914785512L;

	public UsbPortAdapterConfigurationException(String s) {
		super(s);
	}
	
	public UsbPortAdapterConfigurationException() {
	}
}
