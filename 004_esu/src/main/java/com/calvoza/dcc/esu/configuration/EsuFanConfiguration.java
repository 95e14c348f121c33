/*
 * Presents the fans of an EsuOutputDevicesConfiguration as a FAN decoder configuration. Variables
 * and all three sequences come straight from that shared configuration. The status queries combine
 * the results of each fan. reset, load and store run the shared configuration first and then each
 * fan it returns afterwards.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Fan;
import com.calvoza.dcc.configuration.FanConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuFanConfiguration
        implements DecoderConfiguration, FanConfiguration {

    /**
     * Owns the fan list and the variables. If the same instance also backs EsuLightConfiguration,
     * its reset, load and store run once for each wrapper.
     */
    private EsuOutputDevicesConfiguration deviceConfiguration;

    public EsuFanConfiguration(EsuOutputDevicesConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }

    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
        // Full, read and write sequences are identical and do not depend on storage.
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
        return DecoderConfigurationType.FAN;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        return deviceConfiguration.getVariables();
    }

    @Override
    public boolean isDirty(DecoderConfigurationStorage storage) {
        // Dirty if any fan is dirty. With no fans the result is false.
        boolean dirty = false;

        for (EsuFan fan : deviceConfiguration.getFans()) {
            dirty |= fan.isDirty(storage);
        }

        return dirty;
    }

    @Override
    public boolean isValid(DecoderConfigurationStorage storage) {
        // Valid only if every fan is valid. With no fans the result is true.
        boolean valid = true;

        for (EsuFan fan : deviceConfiguration.getFans()) {
            valid &= fan.isValid(storage);
        }

        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage) {
        // Programmed only when all fans are programmed. With no fans the result is true.
        boolean programmed = true;

        for (EsuFan fan : deviceConfiguration.getFans()) {
            programmed &= fan.isProgrammed(storage);
        }

        return programmed;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        // The shared configuration goes first, so the loop walks whatever fan list it holds after
        // its own reset.
        deviceConfiguration.reset(storage);
        for (EsuFan fan : deviceConfiguration.getFans()) {
            fan.reset(storage);
        }
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        deviceConfiguration.load(storage);
        for (EsuFan fan : deviceConfiguration.getFans()) {
            fan.load(storage);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        deviceConfiguration.store(storage);
        for (EsuFan fan : deviceConfiguration.getFans()) {
            fan.store(storage);
        }
    }

    @Override
    public List<Fan> getFans() {
        // A new list is needed because a List of EsuFan cannot be returned as a List of Fan.
        // Changing it leaves the shared list alone, but the elements are the live fan objects.
        List<Fan> results = new ArrayList<>();
        results.addAll(deviceConfiguration.getFans());
        return results;
    }
}
