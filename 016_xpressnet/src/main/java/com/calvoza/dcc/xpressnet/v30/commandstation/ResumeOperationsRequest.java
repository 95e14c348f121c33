/*
 * Builds a one-byte command station frame carrying key 0x81 to resume operations. It extends the
 * unidirectional base rather than the request base used by GetStatusRequest.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetUnidirectional;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class ResumeOperationsRequest extends AbstractXpressNetUnidirectional {
   public ResumeOperationsRequest() {
      super(MessageClass.OPERATION, XpressNetRequestType.COMMAND_STATION);
      byte[] buffer = new byte[1];
      buffer[0] = CommandStationRequestType.RESUME_OPERATIONS.getKey();
      loadXpressNetBuffer(buffer);
   }
}
