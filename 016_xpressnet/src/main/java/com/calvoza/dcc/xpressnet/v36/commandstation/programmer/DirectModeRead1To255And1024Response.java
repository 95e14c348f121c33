package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class DirectModeRead1To255And1024Response extends AbstractXpressNetResponse {

    private int cv;
    private int value;

    public DirectModeRead1To255And1024Response(byte[] xpressNetBuffer) {
        super(MessageClass.PROGRAMMATION, xpressNetBuffer);
        // Byte 2 holds the CV within this block, 0 standing for CV 1024, and byte 3 the read value.
        // Both are fixed offsets, so the buffer needs at least four bytes.
        cv = CommonByteUtils.unsignedByte(xpressNetBuffer[2]);
        if (cv == 0) {
            cv = 1024;
        }
        value = CommonByteUtils.unsignedByte(xpressNetBuffer[3]);
    }

    public int getCV() {
        return cv;
    }

    public int getValue() {
        return value;
    }
}
