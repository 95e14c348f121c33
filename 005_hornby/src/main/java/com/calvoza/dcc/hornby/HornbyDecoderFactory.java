/*
 * Spring component that, once its DccService is injected, registers itself, a probe adapter and
 * one decoder type per product entry with that service. Afterwards the service can ask it to build
 * decoders, from an identification or a bare type, and to turn a manufacturer code into a decoder
 * type.
 */
package com.calvoza.dcc.hornby;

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

@Component
public class HornbyDecoderFactory implements DecoderFactory {

    @Resource
    private DccService dccService;

    /**
     * Runs after injection, so dccService is set before any registration call uses it.
     */
    @PostConstruct
    public void initialize() {
        dccService.registerDecoderFactory(this);
        dccService.registerDecoderProbeAdapter(new HornbyDecoderProbeAdapter());
        // Every enum constant is registered, GENERIC_HORNBY included, so the fallback type is also
        // known to the service.
        for (final HornbyProductId type : HornbyProductId.values()) {
            dccService.registerDecoderType(new HornbyDecoderType(type));
        }
    }

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.HORNBY;
    }

    @Override
    public Decoder createInstance(final DecoderIdentification identification) {
        return new HornbyDecoder(identification);
    }

    @Override
    public Decoder createInstance(final DecoderType type) {
        // Wraps the type in a default identification and delegates, so both overloads yield the
        // same decoder class.
        return createInstance(new DefaultDecoderIdentification(type));
    }

    @Override
    public DecoderType retrieveType(final String manufacturerCode, final Address address) {
        // The code is parsed as a decimal integer, matching the string from getProduct; for
        // example "175" resolves to TTS_CLASS_08 (0xAF). Non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        final HornbyProductId productId = HornbyProductId.fromCode(Integer.valueOf(manufacturerCode));
        if (productId == null) {
            return null;
        }
        return new HornbyDecoderType(productId);
    }
}
