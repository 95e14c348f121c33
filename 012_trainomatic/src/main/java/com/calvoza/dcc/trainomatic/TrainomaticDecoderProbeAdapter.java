/*
 * Recognises Trainomatic decoders during probing by the manufacturer-ID variable. On a match it
 * identifies them as the generic Trainomatic type, since no finer product check is made.
 */
package com.calvoza.dcc.trainomatic;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Probe adapter for any Trainomatic decoder.
 * 
 *
 */
public class TrainomaticDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.TRAINOMATIC;
    }

    @Override
    public boolean canProbe(DecoderProbe probe) {

        // Only the manufacturer-ID variable is compared against Trainomatic's NMRA id. Any other
        // value rejects the probe, and no product variables are consulted.
        if (! probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.TRAINOMATIC.getNmraId())) {
            return false;
        }

        return true;

    }

    @Override
    public DecoderIdentification probe(DecoderProbe probe, Address address) {

        // Fixed to the generic product, so neither the probe's variable values nor the address
        // change the result.
        TrainomaticProductId id = TrainomaticProductId.GENERIC_TRAINOMATIC;

        return new DefaultDecoderIdentification(new TrainomaticDecoderType(id));

    }

}
