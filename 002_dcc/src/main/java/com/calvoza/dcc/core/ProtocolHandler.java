package com.calvoza.dcc.core;

/**
 * Defines a protocol handler.
 */
public interface ProtocolHandler {

	/**
	 * Gets the protocol familly.
	 *
	 * @return the familly
	 */
	public ProtocolFamilly getFamilly();
	
	/**
	 * Gets the protocol version high.
	 *
	 * @return the protocol version high
	 */
	public int getVersionHigh();

	/**
	 * Gets the protocol version low.
	 *
	 * @return the protocol version low
	 */
	public int getVersionLow();
	
	/**
	 * Extract a protocol message from a byte array.
	 * 
	 * @param message the message
	 * 
	 * @return the corresponding protocol message, or null if decoding
	 *         failed
	 */
	public Message extractMessage(byte[] message);
}
