/*
 * Turns a product constant into a decoder type under the public-domain/DIY manufacturer. The type
 * carries the product string, for example "4:1:8", the designation, an embedded socket and an
 * empty list.
 */
package com.calvoza.dcc.ultimatemodels;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.ArrayList;

public class UltimateModelsDecoderType extends DefaultDecoderType {
    public UltimateModelsDecoderType(UltimateModelsProductId product) {
        super(NmraManufacturer.PUBLIC_DOMAIN_AND_DIY, false, product.getProduct(), product.getDesignation(), SocketType.EMBEDDED, new ArrayList<>());
    }
}
