/*
 * Spring component that plugs Trainomatic support into the DCC service. Once injected, it
 * registers itself, its probe adapter and one decoder type per known product. It then turns
 * identifications, types or manufacturer codes into TrainomaticDecoder instances or
 * TrainomaticDecoderType values.
 */
package com.calvoza.dcc.trainomatic;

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
 * Decoder factory for all Trainomatic decoders.
 * 
 *
 */
@Component
public class TrainomaticDecoderFactory implements DecoderFactory {

    @Resource
    private DccService dccService;

    /**
     * Runs after injection, so dccService is already set. With a single TrainomaticProductId
     * constant, the loop registers exactly one type, GENERIC_TRAINOMATIC.
     */
    @PostConstruct
    public void initialize() {

        dccService.registerDecoderFactory(this);
        dccService.registerDecoderProbeAdapter(new TrainomaticDecoderProbeAdapter());
        for (TrainomaticProductId item: TrainomaticProductId.values()) {
            dccService.registerDecoderType(new TrainomaticDecoderType(item));
        }

    }

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.TRAINOMATIC;
    }

    @Override
    public Decoder createInstance(DecoderIdentification identification) {
        return new TrainomaticDecoder(identification);
    }

    @Override
    public Decoder createInstance(DecoderType type) {
        // Wraps the type in a default identification, so both creation paths end in the same
        // TrainomaticDecoder constructor.
        return createInstance(new DefaultDecoderIdentification(type));
    }

    @Override
    public DecoderType retrieveType(String manufacturerCode, Address address) {

        // A non-numeric code makes Integer.valueOf throw NumberFormatException. A number with no
        // matching product, such as 42, falls back to GENERIC_TRAINOMATIC inside fromCode.
        TrainomaticProductId id = TrainomaticProductId.fromCode(Integer.valueOf(manufacturerCode));
        if (id == null) {
            return null;
        }

        return new TrainomaticDecoderType(id);

    }

}
