/*
 * Decodes an address usage response. Byte 1 is mapped through XpressNetAddressUsage.fromKey, and
 * bytes 2 and 3 are joined into the address by XpressNetAddress.fromBytes.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetAddressUsage;

/**
 * Decoder Address Usage Response
 */
public class GetDecoderAddressUsageResponse extends AbstractXpressNetResponse
{
    private XpressNetAddressUsage usage;
    private int address;

    public GetDecoderAddressUsageResponse(byte[] xpressBuffer) {
        super(MessageClass.OPERATION, xpressBuffer);
        // Indexes 1 to 3 are read directly, so the buffer must hold at least four bytes.
        usage = XpressNetAddressUsage.fromKey(xpressBuffer[1]);
        address = XpressNetAddress.fromBytes(xpressBuffer[2], xpressBuffer[3]);
    }

    public XpressNetAddressUsage getUsage() {
        return usage;
    }

    public int getAddress() {
        return address;
    }
}
