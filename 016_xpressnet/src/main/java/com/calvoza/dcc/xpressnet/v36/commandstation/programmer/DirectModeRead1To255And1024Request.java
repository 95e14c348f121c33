/*
 * Builds the two-byte direct-mode read request for CVs 1 to 255 and CV 1024: the block key first,
 * then the CV number.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeRead1To255And1024Request extends AbstractXpressNetRequest {

    public DirectModeRead1To255And1024Request(int cv) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[2];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_READ_1_TO_255.getKey();
        // The cast keeps only the low eight bits, so CV 1024 goes out as 0, which the matching
        // response maps back to 1024; other values wrap with no range check.
        buffer[1] = (byte) cv;
        loadXpressNetBuffer(buffer);
    }
}
