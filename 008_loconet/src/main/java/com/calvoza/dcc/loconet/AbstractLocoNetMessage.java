/*
 * Holds one LocoNet frame laid out as a type byte, payload bytes and a trailing checksum byte. A
 * message can be parsed from received bytes or built from a type. Building goes through
 * loadLocoNetBuffer, which computes the checksum and hands the frame to the inherited loadBuffer.
 */
package com.calvoza.dcc.loconet;

import com.calvoza.dcc.core.AbstractMessage;

public class AbstractLocoNetMessage extends AbstractMessage {

	private LocoNetMessageType type;
	private byte[] payload;

	protected AbstractLocoNetMessage(byte[] buffer) {
		super();
		loadBuffer(buffer);
		// Masking with 0xFF turns the signed byte into 0–255, so keys such as 0xB2 can match.
		type = LocoNetMessageType.fromKey(buffer[0] & 0xFF);
		// The payload is everything between the first and last byte; a one-byte buffer makes a
		// negative length and fails.
		byte[] payload = new byte[buffer.length - 2];
		for (int i = 0; i < (buffer.length - 2); i++) {
			payload[i] = buffer[i + 1];
		}
		this.payload = payload;
	}

	protected AbstractLocoNetMessage(LocoNetMessageType type) {
		super();

		this.type = type;
		// With a null payload the frame is two bytes, for example GLOBAL_POWER_ON gives {0x83,
		// 0x83}; the payload field stays null here.
		loadLocoNetBuffer(null);
	}

	public LocoNetMessageType getType() {
		return type;
	}

	public byte[] getPayload() {
		return payload;
	}

	protected void loadLocoNetBuffer(byte[] payload) {
		int index = 1;
		byte[] buffer = new byte[(payload != null) ? (index + payload.length + 1) : index + 1];

		// Load type
		buffer[0] = (byte) type.getKey();

		// Load payload if present
		if (payload != null) {
			for (int i = 0; i < payload.length; i++) {
				buffer[index + i] = payload[i];
			}
		}

		// Get the checksum
		byte checksum = 0;
		// The checksum is the XOR of every byte before the last slot.
		for (int i = 0; i < buffer.length - 1; i++) {
			checksum ^= buffer[i];
		}

		buffer[buffer.length - 1] = checksum;

		loadBuffer(buffer);

	}

}
