/*
 * Request to write one CV value to the decoder at an address, packing address, CV number and value
 * into five payload bytes and unpacking them from a received payload for the getters.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverOperationWriteCV extends AbstractMjcpTrackDriverMessage {
	private int address;
	private int cvNumber;
	private int value;
	
	public TrackDriverOperationWriteCV(int address, int cvNumber, int value) {
		super(TrackDriverMessageType.OPERATION_WRITE_CV);
		this.address = address;
		this.cvNumber = cvNumber;
		this.value = value;
		// Bytes 0-1 hold the address and 2-3 the CV number as words; byte 4 holds the value in a
		// single byte, so a value beyond one byte's range cannot come back unchanged from the
		// decoding constructor.
		byte[] payload = new byte[5];
		payload[0] = CommonByteUtils.wordHighByte(address);
		payload[1] = CommonByteUtils.wordLowByte(address);
		payload[2] = CommonByteUtils.wordHighByte(cvNumber);
		payload[3] = CommonByteUtils.wordLowByte(cvNumber);
		payload[4] = CommonByteUtils.wordLowByte(value);
		setPayload(payload);
	}
	
	public TrackDriverOperationWriteCV(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.OPERATION_WRITE_CV, callback, payload);
		this.address = CommonByteUtils.wordValue(payload[0], payload[1]);
		this.cvNumber = CommonByteUtils.wordValue(payload[2], payload[3]);
		this.value = CommonByteUtils.unsignedByte(payload[4]);
	}

	public int getAddress() {
		return address;
	}

	public int getCvNumber() {
		return cvNumber;
	}

	public int getValue() {
		return value;
	}
}
