/*
 * Decoder type for one PIKO product; the constructor copies the product code, designation, socket
 * type and connections from a PikoProductId into DefaultDecoderType under the PIKO manufacturer.
 */
package com.calvoza.dcc.piko;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Represents a generic PIKO decoder.
 *
 */
public class PikoDecoderType extends DefaultDecoderType {
    public PikoDecoderType(PikoProductId productId) {
        super(NmraManufacturer.PIKO, false, productId.getProduct(), productId.getDesignation(), productId.getSocketType(), productId.getConnections());
    }
}
