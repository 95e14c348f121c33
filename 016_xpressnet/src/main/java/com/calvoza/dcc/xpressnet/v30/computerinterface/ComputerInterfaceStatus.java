/*
 * Maps integer status codes 0 to 6 to interface status constants.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

public enum ComputerInterfaceStatus {
	UNKNOWN(0),
	COMPUTER_COMMUNICATION_ERROR(1),
	COMMAND_STATION_COMMUNICATION_ERROR(2),
	UNKNOWN_COMMUNICATION_ERROR(3),
	SUCCESS(4),
	NO_MORE_TIMESLOT(5),
	BUFFER_OVERFLOW(6);

	private int key;

	ComputerInterfaceStatus(int key)
	{
		this.key = key;
	}

	public int getKey()
	{
		return this.key;
	}

	/**
	 * Any code outside 0–6 returns UNKNOWN, which also owns code 0, so callers cannot tell the two
	 * cases apart.
	 */
	public static ComputerInterfaceStatus fromKey(int key)
	{
		for (ComputerInterfaceStatus item : ComputerInterfaceStatus.values()) {
			if (item.getKey() == key)
				return item;
		}
		return UNKNOWN;
	}
}
