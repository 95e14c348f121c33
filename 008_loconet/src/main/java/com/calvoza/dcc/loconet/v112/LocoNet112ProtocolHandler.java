/*
 * Spring component for the LocoNet handler reporting version 1 and 12; the protected constructor
 * lets subclasses report other versions.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.loconet.AbstractLocoNetProtocolHandler;

import org.springframework.stereotype.Component;

@Component
public class LocoNet112ProtocolHandler extends AbstractLocoNetProtocolHandler {

	public LocoNet112ProtocolHandler() {
		super(1, 12);
	}

	protected LocoNet112ProtocolHandler(int versionHigh, int versionLow) {
		super(versionHigh, versionLow);
	}

	/**
	 * Returns null for every buffer.
	 */
	@Override
	public Message extractMessage(byte[] buffer) {
		return null;
	}

}
