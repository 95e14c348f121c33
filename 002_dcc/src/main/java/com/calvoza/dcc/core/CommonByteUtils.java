/*
 * Converts between ints and little-endian bytes, reads and writes length-prefixed ASCII strings,
 * and computes a CRC-8; every method is static and keeps no state. The parameters of wordValue,
 * intValue and longValue take the most significant byte first, the reverse of buffer order, so a
 * caller passes buffer[i + 1] and then buffer[i] to read a word.
 */
package com.calvoza.dcc.core;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte helpers shared by the protocol handlers. Multi-byte values are little-endian in the buffers.
 */
public final class CommonByteUtils {

	private CommonByteUtils() {
	}

	public static int unsignedByte(byte value) {
		return value & 0xFF;
	}

	public static int wordValue(byte high, byte low) {
		// Example: high 0x12 and low 0x34 give 0x1234.
		return (unsignedByte(high) << 8) | unsignedByte(low);
	}

	public static int intValue(byte b3, byte b2, byte b1, byte b0) {
		return (unsignedByte(b3) << 24) | (unsignedByte(b2) << 16) | (unsignedByte(b1) << 8) | unsignedByte(b0);
	}

	public static long longValue(byte b7, byte b6, byte b5, byte b4, byte b3, byte b2, byte b1, byte b0) {
		// The mask stops a negative low int from filling the upper 32 bits with ones through sign
		// extension.
		return ((long) intValue(b7, b6, b5, b4) << 32) | (intValue(b3, b2, b1, b0) & 0xFFFFFFFFL);
	}

	public static byte wordHighByte(int value) {
		// Only bits 8 to 15 survive the cast; higher bits of value are dropped.
		return (byte) (value >> 8);
	}

	public static byte wordLowByte(int value) {
		return (byte) value;
	}

	/**
	 * Writes the low 16 bits of value at index, low byte first.
	 */
	public static void loadWord(byte[] buffer, int index, int value) {
		// loadWord(buf, 0, 0x1234) leaves buf[0] = 0x34 and buf[1] = 0x12.
		buffer[index] = wordLowByte(value);
		buffer[index + 1] = wordHighByte(value);
	}

	/**
	 * Writes value at index, low byte first.
	 */
	public static void loadInt(byte[] buffer, int index, int value) {
		loadWord(buffer, index, value);
		loadWord(buffer, index + 2, value >> 16);
	}

	/**
	 * Reads a string stored as a length byte followed by that many ASCII characters.
	 */
	public static String payloadString(byte[] buffer, int index) {
		// The length byte is read unsigned, so a string can hold up to 255 characters; a length
		// running past the end of the buffer throws.
		return new String(buffer, index + 1, unsignedByte(buffer[index]), StandardCharsets.US_ASCII);
	}

	/**
	 * Returns a copy of buffer with value appended as a length byte and its ASCII characters.
	 */
	public static byte[] appendString(byte[] buffer, String value) {
		// Null is written as an empty string, a single length byte of zero.
		byte[] text = value == null ? new byte[0] : value.getBytes(StandardCharsets.US_ASCII);
		byte[] result = Arrays.copyOf(buffer, buffer.length + 1 + text.length);
		result[buffer.length] = (byte) text.length;
		System.arraycopy(text, 0, result, buffer.length + 1, text.length);
		return result;
	}

	/**
	 * CRC-8 with polynomial 0x31, most significant bit first, over the first length bytes of buffer.
	 */
	public static int crc8(int init, byte[] buffer, int length) {
		// With length 0 the loop does not run and the result is init masked to 8 bits.
		int crc = init & 0xFF;
		for (int i = 0; i < length; i++) {
			crc ^= unsignedByte(buffer[i]);
			for (int bit = 0; bit < 8; bit++) {
				// Example: the single byte 0x01 from init 0 shifts up to 0x80 in seven rounds, and
				// the eighth shifts out the top bit and XORs in 0x31, giving 0x31.
				crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x31) & 0xFF : (crc << 1) & 0xFF;
			}
		}
		return crc;
	}
}
