/*
 * Pairs a decoder's identified type with alternative types grouped by manufacturer.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.util.List;
import java.util.Map;

public interface DecoderIdentification {

    DecoderType getDecoderType();

    Map<NmraManufacturer, List<DecoderType>> getAlternatives();

}
