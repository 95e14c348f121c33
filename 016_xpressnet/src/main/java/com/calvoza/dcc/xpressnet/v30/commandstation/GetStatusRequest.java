package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/* The response will come back to the registered protocol handler callback
 * just received data method with GetStatusResponse
 */
public class GetStatusRequest extends AbstractXpressNetRequest {
   /**
    * Only the single command byte is loaded; the request group is passed to the superclass as
    * COMMAND_STATION.
    */
   public GetStatusRequest() {
      super(MessageClass.OPERATION, XpressNetRequestType.COMMAND_STATION);
      byte[] buffer = new byte[1];
      buffer[0] = CommandStationRequestType.GET_STATUS.getKey();
      loadXpressNetBuffer(buffer);
   }
}
