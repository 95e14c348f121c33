/*
 * Request to read one CV from the decoder at a given address, encoding address and CV number as
 * two words in a four-byte payload and decoding them back from a received payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverOperationReadCV extends AbstractMjcpTrackDriverMessage {
	private int address;
	private int cvNumber;
	
	public TrackDriverOperationReadCV(int address, int cvNumber) {
		super(TrackDriverMessageType.OPERATION_READ_CV);
		this.address = address;
		this.cvNumber = cvNumber;
		// Each word puts wordHighByte at the even offset and wordLowByte at the odd one; the
		// payload constructor reads the same offsets with wordValue, so both sides must change
		// together.
		byte[] payload = new byte[4];
		payload[0] = CommonByteUtils.wordHighByte(address);
		payload[1] = CommonByteUtils.wordLowByte(address);
		payload[2] = CommonByteUtils.wordHighByte(cvNumber);
		payload[3] = CommonByteUtils.wordLowByte(cvNumber);
		setPayload(payload);
	}
	
	public TrackDriverOperationReadCV(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.OPERATION_READ_CV, callback, payload);
		this.address = CommonByteUtils.wordValue(payload[0], payload[1]);
		this.cvNumber = CommonByteUtils.wordValue(payload[2], payload[3]);
	}

	public int getAddress() {
		return address;
	}

	public int getCvNumber() {
		return cvNumber;
	}
}
