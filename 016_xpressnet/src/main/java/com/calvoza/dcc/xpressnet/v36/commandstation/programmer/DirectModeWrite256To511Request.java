/*
 * Builds the three-byte direct-mode write request for CVs 256 to 511: the block key, the CV's
 * offset inside the block, then the value to write.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v36.commandstation.CommandStationRequestType;

public class DirectModeWrite256To511Request extends AbstractXpressNetRequest {

    public DirectModeWrite256To511Request(int cv, int val) {
        super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);
        byte[] buffer = new byte[3];
        buffer[0] = CommandStationRequestType.DIRECT_MODE_WRITE_256_TO_511.getKey();
        // Offset within the block: CV 300 is sent as 44, and a CV outside 256 to 511 wraps
        // silently.
        buffer[1] = (byte) (cv - 256);
        // Only the low eight bits of val are kept, so a value above 255 is truncated.
        buffer[2] = (byte) val;
        loadXpressNetBuffer(buffer);
    }
}
