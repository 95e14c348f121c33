/*
 * Builds a standard decoder with function keys 00 to 28 and a single primary address configuration
 * that supports bidirectional communication and alternate power but not the paging register cache.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;

import java.util.List;

public class NmraStandardDecoder extends AbstractDecoder {
    public NmraStandardDecoder(DecoderIdentification identification) {
        super(true, identification, FunctionKey.set00to28());

        addConfiguration(new NmraPrimaryAddressConfiguration(false, true, true));
    }

    /**
     * The reset sequence comes from the shared NmraDefaultResetSequence list.
     */
    @Override
    public List<ProgrammerOperation> getResetSequence() {
        return NmraDefaultResetSequence.getList();
    }
}
