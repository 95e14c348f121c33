/*
 * Reads the protocol version and command station type from a version reply; each getter reads the
 * payload on demand rather than at construction.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetCommandStationType;

public class GetVersionResponse extends AbstractXpressNetResponse {
   public GetVersionResponse(byte[] receivedBytes) {
      super(MessageClass.OPERATION, receivedBytes);
   }

   /**
    * @return High version number
    */
   public int getProtocolVersionHigh() {
      // The high nibble of payload byte 1 is the major version, so 0x36 gives 3 here and 6 from
      // the low getter.
      return (getPayload()[1] >> 4);
   }

   /**
    * @return Protocol version low
    */
   public int getProtocolVersionLow() {
      return (getPayload()[1] & 0x0F);
   }

   /**
    * @return Command station type
    */
   public XpressNetCommandStationType getCommandStationType() {
      return XpressNetCommandStationType.fromKey(getPayload()[2]);
   }
}
