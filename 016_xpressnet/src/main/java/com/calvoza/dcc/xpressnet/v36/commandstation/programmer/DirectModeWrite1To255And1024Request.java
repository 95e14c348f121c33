/*
 * Builds the three-byte direct-mode write request for CVs 1 to 255 and CV 1024: the block key, the
 * CV number, then the value to write.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeWrite1To255And1024Request extends AbstractXpressNetRequest {

    public DirectModeWrite1To255And1024Request(int cv, int val) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[3];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_WRITE_1_TO_255.getKey();
        // The cast keeps the low eight bits, so CV 1024 is sent as 0; other values outside 1 to
        // 255 wrap rather than being rejected.
        buffer[1] = (byte) cv;
        // Only the low eight bits of val are kept, so 256 is sent as 0.
        buffer[2] = (byte) val;
        loadXpressNetBuffer(buffer);
    }
}
