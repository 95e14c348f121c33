/*
 * Reply to a CV write carrying address, CV number and a transaction result code in a five-byte
 * payload; the field constructor encodes them and the payload constructor decodes them at the same
 * offsets.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.TransactionResultCode;

public class TrackDriverOperationWriteCVResponse extends AbstractMjcpTrackDriverMessage {
	private int address;
	private int cvNumber;
	private TransactionResultCode resultCode;
	
	public TrackDriverOperationWriteCVResponse(int address, int cvNumber, TransactionResultCode resultCode) {
		super(TrackDriverMessageType.OPERATION_WRITE_CV_RESPONSE);
		this.address = address;
		this.cvNumber = cvNumber;
		this.resultCode = resultCode;
		// Bytes 0-1 hold the address and 2-3 the CV number as words, and byte 4 holds the result
		// key; the first four bytes match the write request's layout, and a null resultCode throws
		// at getKey.
		byte[] payload = new byte[5];
		payload[0] = CommonByteUtils.wordHighByte(address);
		payload[1] = CommonByteUtils.wordLowByte(address);
		payload[2] = CommonByteUtils.wordHighByte(cvNumber);
		payload[3] = CommonByteUtils.wordLowByte(cvNumber);
		payload[4] = CommonByteUtils.wordLowByte(resultCode.getKey());
		setPayload(payload);
	}
	
	public TrackDriverOperationWriteCVResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.OPERATION_WRITE_CV_RESPONSE, callback, payload);
		this.address = CommonByteUtils.wordValue(payload[0], payload[1]);
		this.cvNumber = CommonByteUtils.wordValue(payload[2], payload[3]);
		// Needs at least five payload bytes; the key byte is passed to fromKey as a signed byte.
		this.resultCode = TransactionResultCode.fromKey(payload[4]);
	}

	public int getAddress() {
		return address;
	}

	public int getCvNumber() {
		return cvNumber;
	}

	public TransactionResultCode getResultCode() {
		return resultCode;
	}	
}
