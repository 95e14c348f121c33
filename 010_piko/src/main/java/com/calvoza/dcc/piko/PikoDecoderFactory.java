/*
 * Spring component that connects PIKO support to the DCC service and builds PIKO decoders and
 * types on request. After injection, initialize registers this factory, a new probe adapter and
 * one PikoDecoderType for each PikoProductId constant with the service. Both createInstance
 * overloads end in a new PikoDecoder; the overload that takes a type first wraps it in a
 * DefaultDecoderIdentification. retrieveType turns a numeric product code into a type.
 */
package com.calvoza.dcc.piko;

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
 * Knows how to do everything to do with PIKO decoders.
 *
 */
@Component
public class PikoDecoderFactory implements DecoderFactory {
    @Resource
    private DccService dccService;

    @PostConstruct
    public void initialize() {
        dccService.registerDecoderFactory(this);
        dccService.registerDecoderProbeAdapter(new PikoDecoderProbeAdapter());

        // GENERIC_PIKO is the only constant, so exactly one type is registered.
        for (PikoProductId productId : PikoProductId.values()) {
            dccService.registerDecoderType(new PikoDecoderType(productId));
        }
    }

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.PIKO;
    }

    @Override
    public Decoder createInstance(DecoderIdentification decoderIdentification) {
        return new PikoDecoder(decoderIdentification);
    }

    @Override
    public Decoder createInstance(DecoderType decoderType) {
        // Delegating to the identification overload keeps a single construction path for
        // PikoDecoder.
        return createInstance(new DefaultDecoderIdentification(decoderType));
    }

    @Override
    public DecoderType retrieveType(String manufacturerCode, Address address) {
        // manufacturerCode must be decimal integer text; null or non-numeric input throws
        // NumberFormatException. Unknown numbers resolve through the fromCode fallback to
        // GENERIC_PIKO.
        final PikoProductId productId = PikoProductId.fromCode(Integer.valueOf(manufacturerCode));

        if (productId == null) {
            return null;
        } else {
            // For example, the code "0" gives a new PikoDecoderType for GENERIC_PIKO, and a fresh
            // type object is built on each call.
            return new PikoDecoderType(productId);
        }
    }
}
