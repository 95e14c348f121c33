/*
 * Implements DecoderType as a plain holder: the constructor stores six values, and each getter
 * returns its stored value unchanged. DecoderProbe's fallback builds one with code "DEFAULT",
 * designation "Unknown", an unknown socket and an empty connection list.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

public class DefaultDecoderType implements DecoderType {
    private NmraManufacturer manufacturer;
    private boolean alternativeRequired;
    private String manufacturerCode;
    private String designation;
    private SocketType socketType;
    private List<ConnectionDefinition> connections;

    /**
     * Values are stored as passed with no checks, so nulls are accepted. The connections list is
     * kept by reference, so later changes the caller makes to it show through getConnections.
     */
    public DefaultDecoderType(NmraManufacturer manufacturer, boolean alternativeRequired, String manufacturerCode, String designation, SocketType socketType, List<ConnectionDefinition> connections) {
        this.manufacturer = manufacturer;
        this.alternativeRequired = alternativeRequired;
        this.manufacturerCode = manufacturerCode;
        this.designation = designation;
        this.socketType = socketType;
        this.connections = connections;
    }

    @Override
    public NmraManufacturer getManufacturer() {
        return manufacturer;
    }

    @Override
    public boolean isAlternativeRequired() {
        return alternativeRequired;
    }

    @Override
    public String getManufacturerCode() {
        return manufacturerCode;
    }

    @Override
    public String getDesignation() {
        return designation;
    }

    @Override
    public SocketType getSocketType() {
        return socketType;
    }

    @Override
    public List<ConnectionDefinition> getConnections() {
        return connections;
    }
}
