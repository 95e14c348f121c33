/*
 * Frames a Z21 command into the byte buffer of AbstractMessage: two bytes of total length (low
 * byte first), two bytes of command key (low byte first), then the payload. Each concrete message
 * class passes its own Z21Command here, and the command and the payload array stay available
 * through the getters.
 */
package com.calvoza.dcc.z21.protocol;

import com.calvoza.dcc.core.AbstractMessage;

/**
 * AbstractZ21Message class
 *
 */
public class AbstractZ21Message extends AbstractMessage {
	
	private Z21Command command = null;
	
	private byte[] payload = null;
	
	/**
	 * Constructor 
	 */
	protected AbstractZ21Message() {
	}

	/**
	 * Constructor 
	 * @param command
	 */
	protected AbstractZ21Message(final Z21Command command) {
		this.command = command;
        // A message without payload is only the four header bytes, so for key 0x1A the buffer
        // becomes 04 00 1A 00.
        final int lng = 4;
		final byte[] tmp = new byte[lng];
		tmp[0] = (byte) (lng & 0xff);
        tmp[1] = (byte) (lng >> 8);
        tmp[2] = (byte) (command.getKey() & 0xff);
        tmp[3] = (byte) (command.getKey() >> 8);
        loadBuffer(tmp);
	}

	/**
	 * Constructor 
	 * @param command
	 * @param payload
	 */
	protected AbstractZ21Message(final Z21Command command, final byte[] payload) {
		this.command = command;
		// The caller's array is kept by reference for getPayload, while the buffer handed to
		// loadBuffer is a freshly built copy.
		this.payload = payload;
        final int lng = payload.length + 4;
        final byte[] tmp = new byte[lng];
        tmp[0] = (byte) (lng & 0xff);
        tmp[1] = (byte) (lng >> 8);
        tmp[2] = (byte) (command.getKey() & 0xff);
        tmp[3] = (byte) (command.getKey() >> 8);
        int j = 4;
        for (int i = 0; i < payload.length; i++) {
        	tmp[j++] = payload[i];
        }
        loadBuffer(tmp);
	}
	
    /**
	 * @return the command
	 */
	public Z21Command getCommand() {
		return command;
	}

	/**
	 * @return the payload
	 */
	public byte[] getPayload() {
		return payload;
	}
    
}
