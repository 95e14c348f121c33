/*
 * Maps computer-interface message key bytes to constants and back; request classes read getKey to
 * fill their first byte.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

/**
 * Computer Interface Message Type
 *
 */
public enum ComputerInterfaceMessageType {
	ADDRESS((byte) 0x01), BAUDS((byte) 0x02), UNKNOWN((byte) -1);

	private byte key;

	ComputerInterfaceMessageType(byte key)
	{
		this.key = key;
	}

	public byte getKey()
	{
		return this.key;
	}

	/**
	 * Scans the constants in order; a byte matching no key returns UNKNOWN.
	 */
	public static ComputerInterfaceMessageType fromKey(byte key)
	{
		for (ComputerInterfaceMessageType item : ComputerInterfaceMessageType
				.values()) {
			if (item.getKey() == key)
				return item;
		}
		return UNKNOWN;
	}
}
