/*
 * Identifies ESU decoders during probing. canProbe accepts a decoder only when its manufacturer ID
 * CV holds ESU's NMRA ID. probe then needs four product ID bytes read from paged CVs. While any
 * byte is missing it asks the probe to read it and returns null. Once all four are known it
 * assembles the product code and wraps the matching product, or the generic ESU product, in a
 * decoder identification.
 */
package com.calvoza.dcc.esu;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class EsuDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {

    /**
     * CV page index to consult to determine the product ID.
     */
    private static final int PRODUCT_ID_PAGE_INDEX = 0;

    /**
     * CV page offset to consult to determine the product ID.
     */
    private static final int PRODUCT_ID_PAGE_OFFSET = 255;

    /**
     * CV index for first byte of product ID.
     */
    private static final int PRODUCT_ID_BYTE_1 = 261;

    /**
     * CV index for second byte of product ID.
     */
    private static final int PRODUCT_ID_BYTE_2 = 262;

    /**
     * CV index for third byte of product ID.
     */
    private static final int PRODUCT_ID_BYTE_3 = 263;

    /**
     * CV index for fourth byte of product ID.
     */
    private static final int PRODUCT_ID_BYTE_4 = 264;

    /**
     * {@inheritDoc}
     */
    public NmraManufacturer getManufacturer() {
        return NmraManufacturer.ESU;
    }

    /**
     * {@inheritDoc}
     */
    public boolean canProbe(DecoderProbe probe) {
        if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), NmraManufacturer.ESU.getNmraId())) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public DecoderIdentification probe(DecoderProbe probe, Address address) {
        // Cleared by any missing byte. All four bytes are still checked, so a single pass requests
        // every missing one instead of one per call.
        boolean canProbe = true;

        // Probe product ID codes
        ConfigurationVariableIdentification idB1 = new ConfigurationVariableIdentification(PRODUCT_ID_PAGE_INDEX, PRODUCT_ID_PAGE_OFFSET, PRODUCT_ID_BYTE_1, false, true);
        // Marked read-only; the identification is rebuilt on every call with the same page, offset
        // and index.
        idB1.setReadOnly(true);
        Integer b1 = probe.getVariableValue(idB1);
        if (b1 == null) {
            probe.requestVariable(idB1);
            canProbe = false;
        }
        ConfigurationVariableIdentification idB2 = new ConfigurationVariableIdentification(PRODUCT_ID_PAGE_INDEX, PRODUCT_ID_PAGE_OFFSET, PRODUCT_ID_BYTE_2, false, true);
        idB2.setReadOnly(true);
        Integer b2 = probe.getVariableValue(idB2);
        if (b2 == null) {
            probe.requestVariable(idB2);
            canProbe = false;
        }
        ConfigurationVariableIdentification idB3 = new ConfigurationVariableIdentification(PRODUCT_ID_PAGE_INDEX, PRODUCT_ID_PAGE_OFFSET, PRODUCT_ID_BYTE_3, false, true);
        idB3.setReadOnly(true);
        Integer b3 = probe.getVariableValue(idB3);
        if (b3 == null) {
            probe.requestVariable(idB3);
            canProbe = false;
        }
        ConfigurationVariableIdentification idB4 = new ConfigurationVariableIdentification(PRODUCT_ID_PAGE_INDEX, PRODUCT_ID_PAGE_OFFSET, PRODUCT_ID_BYTE_4, false, true);
        idB4.setReadOnly(true);
        Integer b4 = probe.getVariableValue(idB4);
        if (b4 == null) {
            probe.requestVariable(idB4);
            canProbe = false;
        }

        // Wait for all the relevant information to be available
        if (!canProbe) {
            // Null means not identified yet; the requests made above are the reads still needed.
            return null;
        }

        // Retrieve the device identifier
        int productCode = 0;
        productCode += b4;
        productCode <<= 8;
        productCode += b3;
        productCode <<= 8;
        productCode += b2;
        productCode <<= 8;
        productCode += b1;
        EsuProductId id = EsuProductId.fromCode(productCode);
        // An unknown code still identifies as the generic ESU product, so once all bytes are read
        // this method does not return null.
        if (id == null) {
            id = EsuProductId.GENERIC_ESU;
        }
        return new DefaultDecoderIdentification(new EsuDecoderType(id));
    }
}
