/*
 * Presents the pantographs of a shared EsuOutputDevicesConfiguration as a pantograph-type decoder
 * configuration. The full, read and write sequences are all the whole CV list of every output
 * slot, not only the slots holding pantographs. State checks, reset, load and store loop over the
 * pantographs currently in the shared list. load here does not read mode select CVs, so it only
 * refreshes existing pantographs and never picks up outputs newly switched to pantograph mode.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Pantograph;
import com.calvoza.dcc.configuration.PantographConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuPantographConfiguration implements DecoderConfiguration, PantographConfiguration {
    private EsuOutputDevicesConfiguration deviceConfiguration;

    public EsuPantographConfiguration(EsuOutputDevicesConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }

    /**
     * The storage argument is not used, so the sequence is the same whatever the storage holds.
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
        return DecoderConfigurationType.PANTOGRAPH;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        return deviceConfiguration.getVariables();
    }

    /**
     * With no pantographs the result is false.
     */
    @Override
    public boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            dirty |= pantograph.isDirty(storage);
        }

        return dirty;
    }

    /**
     * With no pantographs the result is true, and the same holds for isProgrammed.
     */
    @Override
    public boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            valid &= pantograph.isValid(storage);
        }

        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            programmed &= pantograph.isProgrammed(storage);
        }

        return programmed;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            pantograph.reset(storage);
        }
    }

    /**
     * Works only on the pantographs already in the shared list. Assigning outputs to pantographs
     * happens in the shared configuration's load.
     */
    @Override
    public void load(DecoderConfigurationStorage storage) {
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            pantograph.load(storage);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        for (EsuPantograph pantograph : deviceConfiguration.getPantographs()) {
            pantograph.store(storage);
        }
    }

    /**
     * Copies into a new list, so a caller adding or removing entries does not change the shared
     * list. The pantograph objects themselves are shared.
     */
    @Override
    public List<Pantograph> getPantographs() {
        List<Pantograph> results = new ArrayList<Pantograph>();
        results.addAll(deviceConfiguration.getPantographs());
        return results;
    }
}
