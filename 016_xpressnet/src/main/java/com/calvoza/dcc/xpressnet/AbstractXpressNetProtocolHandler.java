/*
 * Gives every XpressNet handler the XPRESSNET family and the version pair fixed by its subclass;
 * neither changes after construction.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.ProtocolHandler;

/**
 * Base for XpressNet handlers; each concrete handler fixes its protocol version as a high/low
 * pair, for example 3 and 6.
 */
public abstract class AbstractXpressNetProtocolHandler implements ProtocolHandler {

    /**
     * Major part of the version, 3 for version 3.6; versionLow holds the 6.
     */
    private int versionHigh;
    private int versionLow;

    protected AbstractXpressNetProtocolHandler(int versionHigh, int versionLow) {
        this.versionHigh = versionHigh;
        this.versionLow = versionLow;
    }

    @Override
    public ProtocolFamilly getFamilly() {
        return ProtocolFamilly.XPRESSNET;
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
