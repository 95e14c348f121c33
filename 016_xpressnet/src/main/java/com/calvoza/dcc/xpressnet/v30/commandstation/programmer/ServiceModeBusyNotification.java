/*
 * Wraps a received buffer as a programming-class notification, with no fields decoded beyond what
 * the base class keeps.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ServiceModeBusyNotification extends AbstractXpressNetNotification {

	public ServiceModeBusyNotification(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);
	}

}
