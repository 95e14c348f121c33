/*
 * Builds the two-byte direct-mode read request for CVs 256 to 511: the block key, then the CV's
 * offset inside that block.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeRead256To511Request extends AbstractXpressNetRequest {

    public DirectModeRead256To511Request(int cv) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[2];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_READ_256_TO_511.getKey();
        // Sends the offset, not the CV: CV 300 becomes 44. A CV outside 256 to 511 is not rejected
        // and wraps to its low eight bits.
        buffer[1] = (byte) (cv - 256);
        loadXpressNetBuffer(buffer);
    }
}
