/*
 * Spring component that plugs these decoders into the DCC service. On start-up it registers
 * itself, a probe adapter and one decoder type per product. Later, it builds decoder instances
 * from an identification, a bare type or a stored product code.
 */
package com.calvoza.dcc.ultimatemodels;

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
public class UltimateModelsDecoderFactory implements DecoderFactory {
    /**
     * Injected by the container and must be set before initialize() runs, since every registration
     * goes through it.
     */
    @Resource
    private DccService dccService;

    /**
     * Runs once after injection. The loop covers every enum constant, including
     * GENERIC_ULTIMATEMODELS, so the generic type is registered as well.
     */
    @PostConstruct
    public void initialize() {
        // Register the factory with the system.
        dccService.registerDecoderFactory(this);

        // Register the probe adapter with the system.
        dccService.registerDecoderProbeAdapter(new UltimateModelsDecoderProbeAdapter());

        // Register all supported decoder types.
        for(UltimateModelsProductId product: UltimateModelsProductId.values()) {
            dccService.registerDecoderType(new UltimateModelsDecoderType(product));
        }
    }

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.PUBLIC_DOMAIN_AND_DIY;
    }

    @Override
    public Decoder createInstance(DecoderIdentification id) {
        return new UltimateModelsDecoder(id);
    }

    @Override
    public Decoder createInstance(DecoderType type) {
        // Wraps the bare type in a default identification and delegates, so both paths build the
        // same decoder class.
        return createInstance(new DefaultDecoderIdentification(type));
    }

    @Override
    public DecoderType retrieveType(String code, Address address) {
        // A code matching no product, such as "9:9:9", comes back from fromCode as
        // GENERIC_ULTIMATEMODELS, giving a generic type.
        UltimateModelsProductId product = UltimateModelsProductId.fromCode(code);
        return (product == null) ? null : new UltimateModelsDecoderType(product);

    }
}
