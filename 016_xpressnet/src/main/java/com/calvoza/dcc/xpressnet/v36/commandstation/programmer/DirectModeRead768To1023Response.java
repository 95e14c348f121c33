/*
 * Decodes a direct-mode read result for CVs 768 to 1023 from a raw buffer, holding the CV number
 * and the value read.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class DirectModeRead768To1023Response extends AbstractXpressNetResponse {

    private int cv;
    private int value;

    public DirectModeRead768To1023Response(byte[] xpressNetBuffer) {
        super(MessageClass.PROGRAMMATION, xpressNetBuffer);
        // Index 2 holds the offset within the block and index 3 the value, so the buffer must have
        // at least four bytes or indexing throws.
        cv = CommonByteUtils.unsignedByte(xpressNetBuffer[2]);
        // Rebases the offset onto the block: an offset of 232 gives CV 1000.
        cv += 768;
        value = CommonByteUtils.unsignedByte(xpressNetBuffer[3]);
    }

    public int getCV() {
        return cv;
    }

    public int getValue() {
        return value;
    }
}
