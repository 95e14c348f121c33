package com.calvoza.dcc.uhlenbrock;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Generic Uhlenbrock decoder type implementation.
 */
public class UhlenbrockDecoderType extends DefaultDecoderType {

    /**
     * Constructor.
     * 
     * @param id    Uhlenbrock product ID.
     */
    public UhlenbrockDecoderType(UhlenbrockProductId id) {
        // Manufacturer is fixed to Uhlenbrock. Product, designation, socket type and connections
        // all come from the product ID.
        super(NmraManufacturer.UHLENBROCK, false, 
                id.getProduct(), id.getDesignation(), id.getSocketType(), id.getConnections());
    }
    
}
