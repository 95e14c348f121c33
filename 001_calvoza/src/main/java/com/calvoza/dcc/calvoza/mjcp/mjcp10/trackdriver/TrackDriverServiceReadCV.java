/*
 * Builds and parses a service-mode request to read one CV, carrying the CV number in a two-byte
 * payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverServiceReadCV extends AbstractMjcpTrackDriverMessage {

    private int cvNumber;

    public TrackDriverServiceReadCV(int cvNumber) {
        super(TrackDriverMessageType.SERVICE_READ_CV);
        this.cvNumber = cvNumber;

        // Byte 0 holds the CV number's wordHighByte and byte 1 its wordLowByte. The receiving
        // constructor reads the same two positions back through wordValue, so both sides must keep
        // this order.
        byte[] payload = new byte[2];
        payload[0] = CommonByteUtils.wordHighByte(cvNumber);
        payload[1] = CommonByteUtils.wordLowByte(cvNumber);

        this.setPayload(payload);
    }

    public TrackDriverServiceReadCV(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SERVICE_READ_CV, callback, payload);
        // A received payload must hold at least two bytes, or this line throws
        // ArrayIndexOutOfBoundsException.
        cvNumber = CommonByteUtils.wordValue(payload[0], payload[1]);
    }

    public int getCvNumber() {
        return cvNumber;
    }
}
