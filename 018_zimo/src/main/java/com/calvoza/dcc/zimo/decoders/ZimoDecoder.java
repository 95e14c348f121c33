/*
 * Defines a decoder model whose constructor passes fixed settings to AbstractDecoder and registers
 * three configurations, with the function mapping shaped by the identification's socket; resets
 * reuse the shared NMRA default sequence.
 */
package com.calvoza.dcc.zimo.decoders;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraAdvancedSpeedControlConfiguration;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;
import com.calvoza.dcc.zimo.configuration.ZimoFunctionMappingConfiguration;

import java.util.EnumSet;
import java.util.List;

public class ZimoDecoder extends AbstractDecoder {

    public ZimoDecoder(DecoderIdentification identification) {
        super(false, identification, FunctionKey.set00to28());
        addConfiguration(new NmraPrimaryAddressConfiguration(true, true, true));
        // The identification, its decoder type and its socket type are all dereferenced here, so
        // none may be null; mappings are limited to that socket's available signals.
        addConfiguration(new ZimoFunctionMappingConfiguration(identification.getDecoderType().getSocketType().getAvailableSignals()));
        // Every Speed28StepMode value is allowed, and BY_TABLE is passed as the selected mode.
        addConfiguration(new NmraAdvancedSpeedControlConfiguration(EnumSet.allOf(Speed28StepMode.class), Speed28StepMode.BY_TABLE, true));
    }

    @Override
    public List<ProgrammerOperation> getResetSequence() {
        return NmraDefaultResetSequence.getList();
    }


}
