/*
 * Builds the two-byte direct-mode read request for CVs 768 to 1023: the block key, then the CV's
 * offset inside that block.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeRead768To1023Request extends AbstractXpressNetRequest {

    public DirectModeRead768To1023Request(int cv) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[2];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_READ_768_TO_1023.getKey();
        // Sends the offset, not the CV: CV 1000 becomes 232. A CV outside 768 to 1023 is not
        // rejected and wraps to its low eight bits.
        buffer[1] = (byte) (cv - 768);
        loadXpressNetBuffer(buffer);
    }
}
