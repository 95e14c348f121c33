package com.calvoza.dcc.trainomatic;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Decoder type definition for Trainomatic decoders.
 * 
 *
 */
public class TrainomaticDecoderType extends DefaultDecoderType {

    /**
     * Constructor
     * 
     * @param id The product ID to base on
     */
    public TrainomaticDecoderType(TrainomaticProductId id) {

        // The product id is passed as its decimal string, for example "0" for the generic product.
        super(
                NmraManufacturer.TRAINOMATIC,
                false,
                id.getProduct(), 
                id.getDesignation(), 
                id.getSocketType(), 
                id.getConnections()
        );

    }

}
