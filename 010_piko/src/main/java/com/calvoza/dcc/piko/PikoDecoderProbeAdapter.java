/*
 * Lets the DCC service recognise PIKO decoders during probing. canProbe accepts a probe only when
 * its manufacturer ID configuration variable matches PIKO's NMRA id. probe then identifies each
 * accepted decoder as GENERIC_PIKO, without reading any further variables or using the address.
 */
package com.calvoza.dcc.piko;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Adapter to probe PIKO decoders.
 *
 */
public class PikoDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.PIKO;
    }

    @Override
    public boolean canProbe(DecoderProbe probe) {
        // A probe whose manufacturer variable holds any other id is rejected here.
        if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.PIKO.getNmraId())) {
            return false;
        }

        return true;
    }

    @Override
    public DecoderIdentification probe(DecoderProbe probe, Address address) {
        // No product-specific variable is read, so every probed PIKO decoder gets this same
        // generic type.
        PikoProductId selectedProductId = PikoProductId.GENERIC_PIKO;

        return new DefaultDecoderIdentification(new PikoDecoderType(selectedProductId));
    }
}
