/*
 * Builds the decoder for this manufacturer with function keys 0 to 28 and a primary address
 * configuration, and resets it using the standard NMRA default reset sequence.
 */
package com.calvoza.dcc.hornby;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.List;

public class HornbyDecoder extends AbstractDecoder {

    public HornbyDecoder(final DecoderIdentification identification) {
        super(false, identification, FunctionKey.set00to28());
        addConfiguration(new NmraPrimaryAddressConfiguration(true, false, true));
    }

    @Override
    public List<ProgrammerOperation> getResetSequence() {
        // No manufacturer-specific reset steps are added; the shared NMRA list is returned as is.
        return NmraDefaultResetSequence.getList();
    }
}
