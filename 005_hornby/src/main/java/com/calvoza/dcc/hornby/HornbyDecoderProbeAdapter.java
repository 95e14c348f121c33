/*
 * Works out which product a decoder with this manufacturer's NMRA id is by reading product id CVs
 * step by step. Each probe call either asks the DecoderProbe for one more variable and returns
 * null, or, once the needed values have been checked, combines them into a code and returns an
 * identification. A null return therefore means the requested variable must be read and probe
 * called again.
 */
package com.calvoza.dcc.hornby;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class HornbyDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {

    /**
     * CV 159 holds the low byte of the product code and CV 158 the high byte, as combined in
     * probe.
     */
    private static final int PRODUCT_ID_BYTE_1 = 159;
    private static final int PRODUCT_ID_BYTE_2 = 158;

    private static final ConfigurationVariableIdentification PRODUCT_ID_CV1 = new ConfigurationVariableIdentification(PRODUCT_ID_BYTE_1, false, true);
    private static final ConfigurationVariableIdentification PRODUCT_ID_CV2 = new ConfigurationVariableIdentification(PRODUCT_ID_BYTE_2, false, true);

    @Override
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.HORNBY;
    }

    @Override
    public boolean canProbe(final DecoderProbe probe) {
        // Only decoders whose manufacturer id CV equals this manufacturer's NMRA id are accepted.
        if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.HORNBY.getNmraId())) {
            return false;
        }
        return true;
    }

    @Override
    public DecoderIdentification probe(final DecoderProbe probe, final Address address) {
        // Marks both shared static identifications read-only on every call before they are
        // requested.
        PRODUCT_ID_CV1.setReadOnly(true);
        PRODUCT_ID_CV2.setReadOnly(true);

        // First pass: the low byte has not been read yet, so request it and wait.
        if (!probe.getCheckedVariables().contains(PRODUCT_ID_CV1)) {
            probe.requestVariable(PRODUCT_ID_CV1);
            return null;
        }

        final Integer productIdByte1 = probe.getVariableValue(PRODUCT_ID_CV1);
        // The high byte is only needed when the low byte is 0x8F; any other low byte is used
        // alone.
        if (productIdByte1 != null && productIdByte1 == 0x8F && !probe.getCheckedVariables().contains(PRODUCT_ID_CV2)) {
            // Request second byte too.
            probe.requestVariable(PRODUCT_ID_CV2);
            return null;
        }

        // Null when CV 158 was never requested or has no value.
        final Integer productIdByte2 = probe.getVariableValue(PRODUCT_ID_CV2);

        // Example: low byte 0x8F and high byte 0x02 give 0x8F | 0x200 = 0x28F (TTS_9F); high byte
        // 0x0A gives 0xA8F (TTS_FOWLER_2P). With no low byte the code stays 0, which matches
        // GENERIC_HORNBY.
        int productId = 0;
        if (productIdByte1 != null) {
            productId = productIdByte1;
            if (productIdByte2 != null) {
                productId |= (productIdByte2 << 8);
            }
        }

        HornbyProductId hornbyProductId = HornbyProductId.fromCode(productId);
        if (hornbyProductId == null) {
            // It's going to be a HORNBY decoder, but not one we recognise.
            hornbyProductId = HornbyProductId.GENERIC_HORNBY;
        }
        // The identification carries only the type; no address is stored in it here.
        final HornbyDecoderType decoderType = new HornbyDecoderType(hornbyProductId);
        return new DefaultDecoderIdentification(decoderType);
    }
}
