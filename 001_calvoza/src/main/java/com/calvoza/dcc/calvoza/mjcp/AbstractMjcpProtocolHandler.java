/*
 * Base for MJCP protocol handlers. It reports ProtocolFamilly.MJCP as its family and carries a
 * high and a low version number that are set once at construction and then only read.
 */
package com.calvoza.dcc.calvoza.mjcp;

import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.ProtocolHandler;

public abstract class AbstractMjcpProtocolHandler implements ProtocolHandler {

    private int versionHigh;
    private int versionLow;

    protected AbstractMjcpProtocolHandler(int versionHigh, int versionLow) {
        this.versionHigh = versionHigh;
        this.versionLow = versionLow;
    }

    public ProtocolFamilly getFamilly() {
        return ProtocolFamilly.MJCP;
    }

    public int getVersionHigh() {
        return versionHigh;
    }

    public int getVersionLow() {
        return versionLow;
    }
}
