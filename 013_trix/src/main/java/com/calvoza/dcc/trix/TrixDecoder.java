/*
 * Models a Trix decoder. It uses the shared decoder base with function keys 0 to 28, adds an NMRA
 * primary address configuration, and answers reset requests with the NMRA default reset sequence
 * list.
 */
package com.calvoza.dcc.trix;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.List;

/**
 * Märklin Trix decoder.
 */
public class TrixDecoder extends AbstractDecoder {

    public TrixDecoder(final DecoderIdentification ident) {
        super(false, ident, FunctionKey.set00to28());
        addConfiguration(new NmraPrimaryAddressConfiguration(true, true, true));
    }

    @Override
    public List<ProgrammerOperation> getResetSequence() {
        return NmraDefaultResetSequence.getList();
    }
}
