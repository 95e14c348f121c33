/*
 * Builds the two-byte direct-mode read request for CVs 512 to 767: the block key, then the CV's
 * offset inside that block.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeRead512To767Request extends AbstractXpressNetRequest {

    public DirectModeRead512To767Request(int cv) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[2];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_READ_512_TO_767.getKey();
        // Sends the offset, not the CV: CV 600 becomes 88. A CV outside 512 to 767 is not rejected
        // and wraps to its low eight bits.
        buffer[1] = (byte) (cv - 512);
        loadXpressNetBuffer(buffer);
    }
}
