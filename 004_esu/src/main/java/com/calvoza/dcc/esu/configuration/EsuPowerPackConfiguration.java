/*
 * Presents the power packs of a shared EsuOutputDevicesConfiguration as a power-pack-type decoder
 * configuration. Every sequence getter returns the shared list of all output CVs. The dirty,
 * valid, programmed, reset, load and store calls go to each power pack the shared configuration
 * currently lists. Only the shared configuration's load assigns outputs to power packs, so load
 * here refreshes existing ones only.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.PowerPack;
import com.calvoza.dcc.configuration.PowerPackConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuPowerPackConfiguration implements DecoderConfiguration, PowerPackConfiguration {
    private EsuOutputDevicesConfiguration deviceConfiguration;

    public EsuPowerPackConfiguration(EsuOutputDevicesConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }

    /**
     * The full, read and write sequences are identical, and none of them depends on the storage
     * passed in.
     */
    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
        return getVariables();
    }

    @Override
    public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage) {
        return getVariables();
    }

    @Override
    public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {
        return getVariables();
    }

    @Override
    public DecoderConfigurationType getType() {
        return DecoderConfigurationType.POWER_PACK;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        return deviceConfiguration.getVariables();
    }

    /**
     * Any dirty power pack makes the whole configuration dirty. With none listed the result is
     * false.
     */
    @Override
    public boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            dirty |= powerPack.isDirty(storage);
        }

        return dirty;
    }

    /**
     * All power packs must be valid. With none listed the result is true.
     */
    @Override
    public boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            valid &= powerPack.isValid(storage);
        }

        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            programmed &= powerPack.isProgrammed(storage);
        }

        return programmed;
    }

    /**
     * Clears each power pack's settings but writes no CV.
     */
    @Override
    public void reset(DecoderConfigurationStorage storage) {
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            powerPack.reset(storage);
        }
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            powerPack.load(storage);
        }
    }

    /**
     * Writes only power packs. Other devices on the same outputs' CV list are written by their own
     * configurations or by the shared store.
     */
    @Override
    public void store(DecoderConfigurationStorage storage) {
        for (EsuPowerPack powerPack : deviceConfiguration.getPowerPacks()) {
            powerPack.store(storage);
        }
    }

    /**
     * A new list each call. Changing it does not add or remove power packs in the shared
     * configuration, but the elements are the shared objects.
     */
    @Override
    public List<PowerPack> getPowerPacks() {
        List<PowerPack> results = new ArrayList<PowerPack>();
        results.addAll(deviceConfiguration.getPowerPacks());
        return results;
    }
}
