/*
 * Wraps a received buffer as a programming-class notification. It decodes no fields of its own and
 * keeps only the base class's data.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ServiceModeReadyNotification extends AbstractXpressNetNotification {

	public ServiceModeReadyNotification(byte[] buffer) {
		super(MessageClass.PROGRAMMATION, buffer);
	}

}
