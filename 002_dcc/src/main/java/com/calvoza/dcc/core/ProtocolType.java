package com.calvoza.dcc.core;

/**
 * Represents a protocol type.
 */
public enum ProtocolType {
	
	/** UDP/IP datagram data stream. */
	UDP_DATAGRAM(0), 
	
	/** TCP/IP stream data stream. */
	TCP_STREAM(1);

	/** The storage key. */
	private int key;
	
	/**
	 * Instantiates a new protocol type.
	 *
	 * @param key the key
	 */
	private ProtocolType(int key) {
		this.key = key;
	}
	
	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public int getKey() {
		return key;
	}
	
	/**
	 * From key.
	 *
	 * @param key the key
	 * @return the protocol type
	 */
	public static ProtocolType fromKey(int key) {
		for (ProtocolType type : values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		// Any key other than 0 or 1 falls back to TCP_STREAM, so an unknown stored value selects
		// TCP instead of failing.
		return TCP_STREAM;
	}
}
