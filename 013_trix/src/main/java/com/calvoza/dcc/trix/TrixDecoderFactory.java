/*
 * Plugs Trix support into the DCC service and builds Trix decoders and types. Once the service is
 * injected, initialize registers this factory, a probe adapter and one decoder type per product id
 * with that service. Both createInstance overloads end in a TrixDecoder. retrieveType maps a
 * manufacturer code to a type by enum constant name.
 */
package com.calvoza.dcc.trix;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderFactory;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderType;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Generator for Trix decoders.
 */
@Component
public class TrixDecoderFactory implements DecoderFactory {

    @Resource
    private DccService dccService;

    /**
     * Runs after dccService has been injected, so the field is set before any registration call
     * uses it.
     */
    @PostConstruct
    public void initialize() {
        dccService.registerDecoderFactory(this);
        dccService.registerDecoderProbeAdapter(new TrixDecoderProbeAdapter());
        // One type is registered per enum constant, the generic fallback included.
        for (final TrixProductId id : TrixProductId.values()) {
            dccService.registerDecoderType(new TrixDecoderType(id));
        }
    }

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.TRIX;
    }

    @Override
    public Decoder createInstance(final DecoderIdentification ident) {
        return new TrixDecoder(ident);
    }

    @Override
    public Decoder createInstance(final DecoderType type) {
        // A bare type is wrapped in a default identification so both overloads share one
        // construction path.
        return createInstance(new DefaultDecoderIdentification(type));
    }

    @Override
    public DecoderType retrieveType(final String manufacturerCode, final Address address) {
        final TrixProductId id;
        try {
            // The code must equal a constant name exactly, e.g. "LOKDECODER_MLD2"; a designation
            // such as "LokDecoder mLD2" does not match.
            id = TrixProductId.valueOf(manufacturerCode);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
        return new TrixDecoderType(id);
    }

}
