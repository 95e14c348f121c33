/*
 * The handler builds this frame for command station key POWER_OFF and tags it SYSTEM rather than
 * OPERATION.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class PowerOffNotification extends AbstractXpressNetNotification {

   public PowerOffNotification(byte[] receivedBytes) {
      super(MessageClass.SYSTEM, receivedBytes);
   }
}
