/*
 * Decoder model the factory builds for each Trainomatic identification. It carries the NMRA
 * primary address configuration and answers reset requests with the NMRA default sequence instead
 * of its own programming steps.
 */
package com.calvoza.dcc.trainomatic;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.List;

/**
 * Basic Trainomatic decoder definition.
 * 
 *
 */
public class TrainomaticDecoder extends AbstractDecoder  {

    /**
     * Constructor
     * 
     * @param decoderIdentification Decoder identification
     */
    public TrainomaticDecoder(DecoderIdentification decoderIdentification) {

        super(false, decoderIdentification, FunctionKey.set00to28());
        // Registered in the constructor, so every instance has the primary address configuration
        // from creation on.
        addConfiguration(new NmraPrimaryAddressConfiguration(true, true, true));

    }

    @Override
    public List<ProgrammerOperation> getResetSequence() {
        // Shares the NMRA default reset list, with no Trainomatic-specific operations added.
        return NmraDefaultResetSequence.getList();
    }


}
