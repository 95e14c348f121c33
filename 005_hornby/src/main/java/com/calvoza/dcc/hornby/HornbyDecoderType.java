/*
 * Turns a product entry into a generic decoder type for this manufacturer, passing along its
 * product code string, designation, socket type and pinout.
 */
package com.calvoza.dcc.hornby;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class HornbyDecoderType extends DefaultDecoderType {

    public HornbyDecoderType(final HornbyProductId productId) {
        super(NmraManufacturer.HORNBY,
                false,
                productId.getProduct(),
                productId.getDesignation(),
                productId.getSocketType(),
                productId.getConnections());
    }
}
