/*
 * Maps each LocoNet message type to its opcode byte.
 */
package com.calvoza.dcc.loconet;

/**
 * Message types for LocoNet.
 *
 */
public enum LocoNetMessageType {
	UNKNOWN(0x00), BUSY(0x81), GLOBAL_POWER_ON(0x83), GLOBAL_POWER_OFF(0x82), IDLE(0x85), SET_SLOT_SPEED(0xA0), SET_SLOT_DIRECTION_F0_F4(
			0xA1), SET_SLOT_F5_F8(0xA2), REQUEST_SWITCH(0xB0), SWITCH_REPORT(0xB1), INPUT_REPORT(0xB2), LONG_ACK(0xB4), WRITE_SLOT_STAT1(
			0xB5), CONSIST_FUNCTION(0xB6), UNLINK_SLOTS(0xB8), LINK_SLOTS(0xB9), MOVE_SLOTS(0xBA), REQUEST_SLOT_DATA(0xBB), SWITCH_STATE(
			0xBC), SWITCH_ACK(0xBD), LOCOMOTIVE_ADDRESS(0xBF), PEER_XFER(0xE5), SLOT_DATA(0xE7), IMMEDIATE_PACKET(0xED), WRITE_SLOT_DATA(
			0xEF);

	private int key;

	LocoNetMessageType(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/**
	 * A linear search over all constants; any key without a match, and 0x00, gives UNKNOWN.
	 * Callers must pass an unsigned 0–255 value, not a signed byte.
	 */
	public static LocoNetMessageType fromKey(int key) {
		for (LocoNetMessageType type : LocoNetMessageType.values()) {
			if (type.getKey() == key) {
				return type;
			}
		}
		return LocoNetMessageType.UNKNOWN;
	}
}
