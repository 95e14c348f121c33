/*
 * Builds a PIKO decoder from an identification, the function key set given by
 * FunctionKey.set00to28 and one NMRA primary address configuration. It also supplies the
 * programmer operations that reset it. The class declares no fields of its own, so all of its
 * state lives in the base class.
 */
package com.calvoza.dcc.piko;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.core.ProgrammerOperationType;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single PIKO decoder.
 *
 */
public class PikoDecoder extends AbstractDecoder {

    /**
     * Because the address configuration is added here, every instance carries it, whether it was
     * created from a probe result or from a chosen type.
     */
    public PikoDecoder(DecoderIdentification identification) {
        super(false, identification, FunctionKey.set00to28());

        addConfiguration(new NmraPrimaryAddressConfiguration(false, true, true));
    }

    /**
     * Reset all the decoders CVs to their default values.
     */
    public List<ProgrammerOperation> getResetSequence() {
        // The sequence is a single write of the value 8 to CV 8, and each call builds a fresh
        // list.
        List<ProgrammerOperation> result = new ArrayList<>();

        result.add(new ProgrammerOperation(ProgrammerOperationType.WRITE, new ConfigurationVariableIdentification(8, false, false), 8));

        return result;
    }

}
