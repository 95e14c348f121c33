/*
 * The handler builds this frame for command station key POWER_ON and tags it SYSTEM rather than
 * OPERATION, unlike the replies.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ResumeOperationNotification extends AbstractXpressNetNotification {

   public ResumeOperationNotification(byte[] receivedBytes) {
      super(MessageClass.SYSTEM, receivedBytes);
   }
}
