/*
 * Represents the reply to a CV read. The sending constructor packs result code, CV number and read
 * value into four payload bytes. The receiving constructor decodes the same four positions back
 * into the fields that the getters return.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.TransactionResultCode;

public class TrackDriverServiceReadCVResponse extends AbstractMjcpTrackDriverMessage {

    private TransactionResultCode resultCode;
    private int cvNumber;
    private int value;

    /**
     * The argument order is cvNumber, resultCode, cvValue. The write response takes the value
     * before the result code, so check the order when switching between the two.
     */
    public TrackDriverServiceReadCVResponse(int cvNumber, TransactionResultCode resultCode, int cvValue) {
        super(TrackDriverMessageType.SERVICE_READ_CV_RESPONSE);

        this.cvNumber = cvNumber;
        this.resultCode = resultCode;
        this.value = cvValue;

        // Byte 0 is the result code key, bytes 1-2 the CV number high then low, and byte 3 the
        // wordLowByte of the value. resultCode must not be null, since getKey is called on it.
        byte[] payload = new byte[4];
        payload[0] = CommonByteUtils.wordLowByte(resultCode.getKey());
        payload[1] = CommonByteUtils.wordHighByte(cvNumber);
        payload[2] = CommonByteUtils.wordLowByte(cvNumber);
        payload[3] = CommonByteUtils.wordLowByte(cvValue);

        this.setPayload(payload);
    }

    public TrackDriverServiceReadCVResponse(int busAddress,
                                            int deviceAddress,
                                            int callback,
                                            byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SERVICE_READ_CV_RESPONSE, callback, payload);

        // Needs at least four payload bytes and mirrors the layout the other constructor writes.
        // The value goes through unsignedByte rather than a plain cast.
        resultCode = TransactionResultCode.fromKey(payload[0]);
        cvNumber = CommonByteUtils.wordValue(payload[1], payload[2]);
        value = CommonByteUtils.unsignedByte(payload[3]);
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
