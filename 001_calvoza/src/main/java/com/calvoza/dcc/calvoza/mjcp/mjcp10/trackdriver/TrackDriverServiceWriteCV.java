/*
 * Encodes and decodes a service-mode CV write request. Its three-byte payload holds the CV number
 * and the value to write, and both constructors fill the same fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverServiceWriteCV extends AbstractMjcpTrackDriverMessage {

    private int cvNumber;
    private int value;

    public TrackDriverServiceWriteCV(int cvNumber, int value) {
        super(TrackDriverMessageType.SERVICE_WRITE_CV);

        this.cvNumber = cvNumber;
        this.value = value;

        // Byte 0 is the CV number's wordHighByte and byte 1 its wordLowByte. Byte 2 holds only the
        // wordLowByte of value, so no high byte of the value is sent.
        byte[] payload = new byte[3];
        payload[0] = CommonByteUtils.wordHighByte(cvNumber);
        payload[1] = CommonByteUtils.wordLowByte(cvNumber);
        payload[2] = CommonByteUtils.wordLowByte(value);

        this.setPayload(payload);
    }

    public TrackDriverServiceWriteCV(int busAddress,
                                     int deviceAddress,
                                     int callback,
                                     byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SERVICE_WRITE_CV, callback, payload);

        // Reads the same three positions back, so a received payload needs at least three bytes.
        cvNumber = CommonByteUtils.wordValue(payload[0], payload[1]);
        value = CommonByteUtils.unsignedByte(payload[2]);
    }

    public int getCvNumber() {
        return cvNumber;
    }

    public int getValue() {
        return value;
    }
}
