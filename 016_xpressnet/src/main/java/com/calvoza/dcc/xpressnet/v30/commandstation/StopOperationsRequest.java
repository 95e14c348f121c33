/*
 * Builds a one-byte command station frame carrying key 0x80 to stop operations. It extends the
 * unidirectional base rather than the request base used by GetStatusRequest.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetUnidirectional;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class StopOperationsRequest extends AbstractXpressNetUnidirectional {
   public StopOperationsRequest() {
      super(MessageClass.OPERATION, XpressNetRequestType.COMMAND_STATION);
      byte[] buffer = new byte[1];
      buffer[0] = CommandStationRequestType.STOP_OPERATIONS.getKey();
      loadXpressNetBuffer(buffer);
   }
}
