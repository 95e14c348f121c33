/*
 * Represents the reply to a CV write. It uses the same four-byte layout as the read response, with
 * result code, CV number and value. It is built for sending from fields, or decoded from a
 * received payload into those fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.TransactionResultCode;

public class TrackDriverServiceWriteCVResponse extends AbstractMjcpTrackDriverMessage {

    private int cvNumber;
    private int cvValue;
    private TransactionResultCode resultCode;

    /**
     * Here the value comes before the result code, unlike the read response constructor, although
     * both write the result code into byte 0.
     */
    public TrackDriverServiceWriteCVResponse(int cvNumber, int cvValue, TransactionResultCode resultCode) {
        super(TrackDriverMessageType.SERVICE_WRITE_CV_RESPONSE);

        this.cvNumber = cvNumber;
        this.cvValue = cvValue;
        this.resultCode = resultCode;

        // Layout: byte 0 is the result code key, bytes 1-2 the CV number high then low, and byte 3
        // the wordLowByte of cvValue. A null resultCode would fail on getKey.
        byte[] payload = new byte[4];
        payload[0] = CommonByteUtils.wordLowByte(resultCode.getKey());
        payload[1] = CommonByteUtils.wordHighByte(cvNumber);
        payload[2] = CommonByteUtils.wordLowByte(cvNumber);
        payload[3] = CommonByteUtils.wordLowByte(cvValue);

        this.setPayload(payload);
    }

    public TrackDriverServiceWriteCVResponse(int busAddress,
                             int deviceAddress,
                             int callback,
                             byte[] payload) {
        // Decoding follows the same byte positions, and the payload must hold at least four bytes.
        super(busAddress, deviceAddress, TrackDriverMessageType.SERVICE_WRITE_CV_RESPONSE, callback, payload);

        resultCode = TransactionResultCode.fromKey(payload[0]);
        cvNumber = CommonByteUtils.wordValue(payload[1], payload[2]);
        cvValue = CommonByteUtils.unsignedByte(payload[3]);
    }

    public int getCvNumber() {
        return cvNumber;
    }

    public int getCvValue() {
        return cvValue;
    }

    public TransactionResultCode getResultCode() {
        return resultCode;
    }
}
