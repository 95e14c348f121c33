/*
 * Reply to a CV read that carries the address, CV number, a transaction result code and the value
 * read, in a six-byte payload; one constructor encodes these fields and the other decodes them.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.TransactionResultCode;

public class TrackDriverOperationReadCVResponse extends AbstractMjcpTrackDriverMessage {
	private int address;
	private int cvNumber;
	private TransactionResultCode resultCode;
	private int value;
	
	public TrackDriverOperationReadCVResponse(int address, int cvNumber, TransactionResultCode resultCode, int cvValue) {
		super(TrackDriverMessageType.OPERATION_READ_CV_RESPONSE);
		this.address = address;
		this.cvNumber = cvNumber;
		this.resultCode = resultCode;
		this.value = cvValue;
		// Layout: bytes 0-1 address, 2-3 CV number, 4 result key, 5 value; the result key and the
		// value each get one byte, and a null resultCode throws at getKey.
		byte[] payload = new byte[6];
		payload[0] = CommonByteUtils.wordHighByte(address);
		payload[1] = CommonByteUtils.wordLowByte(address);
		payload[2] = CommonByteUtils.wordHighByte(cvNumber);
		payload[3] = CommonByteUtils.wordLowByte(cvNumber);
		payload[4] = CommonByteUtils.wordLowByte(resultCode.getKey());
		payload[5] = CommonByteUtils.wordLowByte(cvValue);
		setPayload(payload);
	}
	
	public TrackDriverOperationReadCVResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.OPERATION_READ_CV_RESPONSE, callback, payload);
		this.address = CommonByteUtils.wordValue(payload[0], payload[1]);
		this.cvNumber = CommonByteUtils.wordValue(payload[2], payload[3]);
		this.resultCode = TransactionResultCode.fromKey(payload[4]);
		// The value is decoded with unsignedByte, while the result key at byte 4 goes to fromKey
		// as a raw signed byte; the payload needs all six bytes.
		this.value = CommonByteUtils.unsignedByte(payload[5]);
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

	public int getValue() {
		return value;
	}
}
