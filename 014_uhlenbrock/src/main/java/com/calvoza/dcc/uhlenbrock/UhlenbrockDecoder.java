/*
 * Assembles the configuration handlers for one Uhlenbrock decoder from its identification and
 * product traits. The constructor adds primary address handling first. For sound products only, it
 * then adds function mapping and sound level handling on the given SUSI domain. Last comes basic
 * speed control over every Speed28StepMode. getResetSequence supplies the programmer operations
 * for a reset.
 */
package com.calvoza.dcc.uhlenbrock;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.core.ProgrammerOperationType;
import com.calvoza.dcc.nmra.NmraBasicSpeedControlConfiguration;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Generic Uhlenbrock decoder implementation.
 */
public class UhlenbrockDecoder extends AbstractDecoder {
    
    /**
     * Constructor.
     * 
     * @param withSound
     * @param susiAddressDomain
     * @param identification
     */
    public UhlenbrockDecoder(boolean withSound, int susiAddressDomain, DecoderIdentification identification) {
        super(false, identification, FunctionKey.set00to28());
        
        // Primary address handler.
        addConfiguration(new NmraPrimaryAddressConfiguration(false, false, true));
        
        
        // Decoders without sound get no function mapping handler at all, not one without SUSI
        // variables. Inside this branch withSound is always true, so the mapping handler always
        // registers its SUSI sound CVs and the F07 to F12 mappings.
        if (withSound) {
            // Function mapping handler.
            addConfiguration(new UhlenbrockFunctionMappingConfiguration(withSound, susiAddressDomain, 
                    identification.getDecoderType().getSocketType().getAvailableSignals()));
            // Sound level handler, over the same SUSI domain.
            addConfiguration(new UhlenbrockSoundConfiguration(susiAddressDomain));
        }
        
        // Speed control handler.
        addConfiguration(new NmraBasicSpeedControlConfiguration(
                EnumSet.allOf(Speed28StepMode.class), Speed28StepMode.BY_TABLE, true));

    }
    
    /**
     * @see Decoder#getResetSequence()
     */
    @Override
    public List<ProgrammerOperation> getResetSequence() {
        List<ProgrammerOperation> result = new ArrayList<>();
        // A reset is a single write of value 1 to CV 59. A fresh list is built on each call, so a
        // caller can add to it without affecting later results.
        result.add(new ProgrammerOperation(ProgrammerOperationType.WRITE, 
                        new ConfigurationVariableIdentification(59, false, false), 1));        
        return result;
    }
    
}
