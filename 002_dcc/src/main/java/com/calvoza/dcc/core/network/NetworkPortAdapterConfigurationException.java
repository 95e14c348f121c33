/*
 * Checked exception for a network port adapter configuration problem, with or without a message.
 */
package com.calvoza.dcc.core.network;

public class NetworkPortAdapterConfigurationException extends Exception {
	private static final long serialVersionUID = -1657766036834320238L;

	public NetworkPortAdapterConfigurationException(String message) {
		super(message);
	}
	
	public NetworkPortAdapterConfigurationException() {
		
	}
}
