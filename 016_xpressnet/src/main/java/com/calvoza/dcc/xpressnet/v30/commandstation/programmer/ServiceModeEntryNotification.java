/*
 * Wraps a received buffer as a notification tagged SYSTEM rather than PROGRAMMATION, unlike the
 * other programmer messages here.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ServiceModeEntryNotification extends AbstractXpressNetNotification {

	public ServiceModeEntryNotification(byte[] buffer) {
		super(MessageClass.SYSTEM, buffer);
	}

}
