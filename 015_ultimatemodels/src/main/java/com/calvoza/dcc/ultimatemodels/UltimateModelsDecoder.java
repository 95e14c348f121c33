/*
 * Builds the configuration model for one decoder: a base with the function keys from set00to28,
 * then configurations added in a fixed order. That order is primary address, three train parts,
 * owner ID and, only for one product, advanced speed control. Reset uses the NMRA default
 * sequence.
 */
package com.calvoza.dcc.ultimatemodels;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraAdvancedSpeedControlConfiguration;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraOwnerIdentificationConfiguration;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.EnumSet;
import java.util.List;

public class UltimateModelsDecoder extends AbstractDecoder {
    public UltimateModelsDecoder(DecoderIdentification id) {
        // The boolean passed to the base is false, matching the false given to the decoder type
        // for the same manufacturer.
        super(false, id, FunctionKey.set00to28());

        addConfiguration(new NmraPrimaryAddressConfiguration(false, false, true));

        // train components
        addConfiguration(new UltimateModelsTrainPartConfiguration(1));
        // Parts are numbered 1 to 3, matching the three TRAIN groups of configuration variables.
        addConfiguration(new UltimateModelsTrainPartConfiguration(2));
        addConfiguration(new UltimateModelsTrainPartConfiguration(3));

        // owner ID
        addConfiguration(new NmraOwnerIdentificationConfiguration());

        // additional configuration for the X2100 MB01
        if (id.getDecoderType().getManufacturerCode().equals(UltimateModelsProductId.X2100_MB01_X2100.getProduct())) {
            // The speed-step mode set holds only BY_TABLE, which is also passed as the selected
            // mode.
            addConfiguration(new NmraAdvancedSpeedControlConfiguration(EnumSet.of(Speed28StepMode.BY_TABLE),
                    Speed28StepMode.BY_TABLE, true));
        }
    }

    @Override
    public List<ProgrammerOperation> getResetSequence() {
        // Each call returns whatever the shared NMRA default sequence provides.
        return NmraDefaultResetSequence.getList();
    }
}
