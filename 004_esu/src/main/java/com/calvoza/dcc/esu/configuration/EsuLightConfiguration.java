/*
 * Presents the light channels of an EsuOutputDevicesConfiguration as a LIGHT decoder
 * configuration. Variables and the full, read and write sequences all return the shared
 * configuration's variable list. dirty, valid and programmed fold the per-channel answers. reset,
 * load and store run the shared configuration first and then each channel it lists at that point.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.LightChannel;
import com.calvoza.dcc.configuration.LightConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

public class EsuLightConfiguration
        implements DecoderConfiguration, LightConfiguration {

    /**
     * Source of the channels and of the variable list. If the same instance also backs
     * EsuFanConfiguration, its reset, load and store run once for each wrapper.
     */
    private EsuOutputDevicesConfiguration deviceConfiguration;

    public EsuLightConfiguration(EsuOutputDevicesConfiguration deviceConfiguration) {
        this.deviceConfiguration = deviceConfiguration;
    }

    @Override
    public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
        // All three sequences are the same list and ignore storage.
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
        return DecoderConfigurationType.LIGHT;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        return deviceConfiguration.getVariables();
    }

    @Override
    public boolean isDirty(DecoderConfigurationStorage storage) {
        // One dirty channel makes the whole configuration dirty. With no channels the result is
        // false.
        boolean dirty = false;

        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            dirty |= channel.isDirty(storage);
        }

        return dirty;
    }

    @Override
    public boolean isValid(DecoderConfigurationStorage storage) {
        // True only when every channel is valid. With no channels the result is true.
        boolean valid = true;

        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            valid &= channel.isValid(storage);
        }

        return valid;
    }

    @Override
    public boolean isProgrammed(DecoderConfigurationStorage storage) {
        // True only when every channel is programmed. With no channels the result is true.
        boolean programmed = true;

        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            programmed &= channel.isProgrammed(storage);
        }

        return programmed;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        // The order matters: the channel loop reads getLightChannels only after the shared reset
        // has run.
        deviceConfiguration.reset(storage);
        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            channel.reset(storage);
        }
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        deviceConfiguration.load(storage);
        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            channel.load(storage);
        }
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        deviceConfiguration.store(storage);
        for (EsuLightChannel channel : deviceConfiguration.getLightChannels()) {
            channel.store(storage);
        }
    }

    @Override
    public List<LightChannel> getChannels() {
        // The copy widens the element type to LightChannel. The list is new, but its elements are
        // the live channel objects.
        List<LightChannel> results = new ArrayList<>();
        results.addAll(deviceConfiguration.getLightChannels());
        return results;
    }
}
