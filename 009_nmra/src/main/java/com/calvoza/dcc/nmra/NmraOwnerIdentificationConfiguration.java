/*
 * Holds a single owner identifier that is split across the USER_ID_1 and USER_ID_2 variables, with
 * USER_ID_1 as the high byte and USER_ID_2 as the low byte; load assembles the value from storage,
 * store splits it back, and reset does nothing.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.OwnerIdentificationConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;

import static com.calvoza.dcc.core.StandardConfigurationVariable.USER_ID_1;
import static com.calvoza.dcc.core.StandardConfigurationVariable.USER_ID_2;

public class NmraOwnerIdentificationConfiguration extends AbstractDecoderConfiguration
        implements OwnerIdentificationConfiguration {

    /**
     * Assembled 16-bit owner value; stays 0 until load or setOwnerId changes it.
     */
    private int ownerId = 0;

    public NmraOwnerIdentificationConfiguration() {
        super(DecoderConfigurationType.OWNER_IDENTIFICATION);

        addVariable(USER_ID_1.identifier());
        addVariable(USER_ID_2.identifier());
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        Integer userId1 = storage.getVariableValue(USER_ID_1.identifier());
        Integer userId2 = storage.getVariableValue(USER_ID_2.identifier());

        int value = 0;

        if (userId1 != null) {
            value += userId1;
        }

        // The shift happens even when USER_ID_1 is missing, so a lone USER_ID_2 of 0x34 yields
        // 0x0034, and USER_ID_1 = 0x12 with USER_ID_2 = 0x34 yields 0x1234.
        value <<= 8;

        if (userId2 != null) {
            value += userId2;
        }

        ownerId = value;
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        // Only the low 16 bits of ownerId are written: 0x1234 becomes 0x12 in USER_ID_1 and 0x34
        // in USER_ID_2.
        storage.updateVariableValue(USER_ID_1.identifier(), (ownerId >> 8) & 0xFF);
        storage.updateVariableValue(USER_ID_2.identifier(), ownerId & 0xFF);
    }

    @Override
    public int getOwnerId() {
        return ownerId;
    }

    @Override
    public void setOwnerId(int value) {
        if (ownerId != value) {
            this.ownerId  = value;
        }
    }
}
