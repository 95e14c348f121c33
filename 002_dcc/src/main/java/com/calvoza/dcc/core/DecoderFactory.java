/*
 * Builds decoders for one NMRA manufacturer; DccServiceImpl picks a factory by comparing
 * getManufacturer with a decoder type's manufacturer.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.NmraManufacturer;

public interface DecoderFactory {

    NmraManufacturer getManufacturer();


    Decoder createInstance (DecoderIdentification identification);

    Decoder createInstance (DecoderType decoderType);


    DecoderType retrieveType (String manufacturerType, Address primaryAddress);

}
