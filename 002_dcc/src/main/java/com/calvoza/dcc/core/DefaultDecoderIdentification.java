/*
 * Holds one decoder type as an identification result, plus a map of alternative types per
 * manufacturer. The map starts empty and is handed out live by getAlternatives, for callers to
 * fill.
 */
package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDecoderIdentification implements DecoderIdentification {
    private DecoderType decoderType;

    private Map<NmraManufacturer, List<DecoderType>> alternatives = new HashMap<NmraManufacturer, List<DecoderType>>();

    public DefaultDecoderIdentification(DecoderType type) {
        decoderType = type;
    }

    @Override
    public DecoderType getDecoderType() {
        return decoderType;
    }

    @Override
    public Map<NmraManufacturer, List<DecoderType>> getAlternatives() {
        return alternatives;
    }
}
