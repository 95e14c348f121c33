/*
 * Base for LocoNet protocol handlers: it fixes the family to LOCONET and reports the version pair
 * that subclasses pass in at construction.
 */
package com.calvoza.dcc.loconet;

import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.ProtocolHandler;

public abstract class AbstractLocoNetProtocolHandler implements ProtocolHandler {

	private int versionHigh;
	private int versionLow;

	protected AbstractLocoNetProtocolHandler(int versionHigh, int versionLow) {
		this.versionHigh = versionHigh;
		this.versionLow = versionLow;
	}

	@Override
	public ProtocolFamilly getFamilly() {
		return ProtocolFamilly.LOCONET;
	}

	@Override
	public int getVersionHigh() {
		return versionHigh;
	}

	@Override
	public int getVersionLow() {
		return versionLow;
	}

}
