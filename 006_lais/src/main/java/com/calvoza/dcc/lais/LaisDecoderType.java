/*
 * Adapts a LaisProductId to the core decoder type, passing its code, designation, socket and
 * connections, and a flag that is true only for the generic product.
 */
package com.calvoza.dcc.lais;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class LaisDecoderType extends DefaultDecoderType {

  public LaisDecoderType(LaisProductId productId) {
    super(NmraManufacturer.LAISDCC, productId == LaisProductId.GENERIC_LAISDCC,
        productId.getProductCode(), productId.getDesignation(), productId.getSocketType(),
        productId.getConnections());
  }
}
