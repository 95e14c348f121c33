/*
 * Wraps any accessory decoder frame as an OPERATION message; the handler builds it for that header
 * group without inspecting byte 1.
 */
package com.calvoza.dcc.xpressnet.v30.accessorydecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class AccessoryDecoderNotification extends AbstractXpressNetResponse {

   public AccessoryDecoderNotification(byte[] receivedBytes) {
      super(MessageClass.OPERATION, receivedBytes);
   }

}
