/*
 * Maps computer-interface type key bytes, VERSION and STATUS, to constants. fromKey returns
 * UNKNOWN for any byte that matches neither key.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

public enum ComputerInterfaceType {
	VERSION((byte) 0x21), STATUS((byte) 0x24), UNKNOWN((byte) -1);

	private byte key;

	ComputerInterfaceType(byte key)
	{
		this.key = key;
	}

	public byte getKey()
	{
		return this.key;
	}

	public static ComputerInterfaceType fromKey(byte key)
	{
		for (ComputerInterfaceType item : ComputerInterfaceType.values()) {
			if (item.getKey() == key)
				return item;
		}
		return UNKNOWN;
	}
}
