/*
 * Models one light output channel as one or two EsuLightChannelSettings. The REGULAR settings,
 * index 1, are built from baseVariables. ALTERNATE settings, index 2, are added only when
 * withAlternate is true. The CVs of both maps are gathered into variables for the status queries,
 * while reset, load and store pass on to each settings object in list order. EsuLightConfiguration
 * drives these protected methods.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.LightChannel;
import com.calvoza.dcc.configuration.LightChannelSettings;
import com.calvoza.dcc.configuration.LightMode;
import com.calvoza.dcc.configuration.LightType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * ESU implementation of a light channel.
 *
 */
public class EsuLightChannel implements LightChannel {
    /**
     * Kept by reference as passed to the constructor and returned as is.
     */
    private EnumSet<LightType> supportedTypes;

    private int index;

    private SignalIdentifier signal;

    /**
     * REGULAR always comes first and ALTERNATE second when present. reset, load and store cast
     * every element to EsuLightChannelSettings, so only that type may be added through the live
     * list that getSettings returns.
     */
    private List<LightChannelSettings> settings = new ArrayList<>();

    /**
     * Flat list of CVs from the base map and, when used, the alternate map. An identifier found in
     * both maps appears twice.
     */
    private List<ConfigurationVariableIdentification> variables = new ArrayList<>();

    /**
     * Constructor.
     *
     * @param supportedTypes Supported types for the channel.
     * @param index Channel index.
     * @param baseVariables Variables supporting the default channel configuration.
     * @param alternateVariables Variables supporting the alternate channel configuration.
     * @param signalIdentifier Signal link for the channel.
     * @param withAlternate True to support alternate channel settings; false otherwise.
     */
    public EsuLightChannel(EnumSet<LightType> supportedTypes, int index,
                           Map<EsuLightCv, ConfigurationVariableIdentification> baseVariables,
                           Map<EsuLightCv, ConfigurationVariableIdentification> alternateVariables,
                           SignalIdentifier signalIdentifier, boolean withAlternate) {
        this.supportedTypes = supportedTypes;
        this.index = index;
        this.signal = signalIdentifier;

        settings.add(new EsuLightChannelSettings(1, LightMode.REGULAR, baseVariables));
        // alternateVariables is only read when withAlternate is true, so it may be null otherwise.
        variables.addAll(baseVariables.values());
        if (withAlternate) {
            settings.add(new EsuLightChannelSettings(2, LightMode.ALTERNATE, alternateVariables));
            variables.addAll(alternateVariables.values());
        }
    }

    protected boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;

        // Dirty as soon as any CV of either settings object is dirty.
        for (ConfigurationVariableIdentification identier : variables) {
            dirty |= storage.isDirty(identier);
        }

        return dirty;
    }

    protected boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;

        // Valid only if all CVs of both settings are valid, whatever the light type loaded.
        for (ConfigurationVariableIdentification identier : variables) {
            valid &= storage.isValid(identier);
        }

        return valid;
    }

    protected boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;

        // Programmed only if every CV of both settings is programmed.
        for (ConfigurationVariableIdentification identier : variables) {
            programmed &= storage.isProgrammed(identier);
        }

        return programmed;
    }

    protected void reset(DecoderConfigurationStorage storage) {
        // Each settings object resets on its own; the REGULAR settings are handled before
        // ALTERNATE.
        for (LightChannelSettings setting : settings) {
            ((EsuLightChannelSettings) setting).reset(storage);
        }
    }

    protected void load(DecoderConfigurationStorage storage) {
        // Each settings object reads its own CV map, so the two modes load independently.
        for (LightChannelSettings setting : settings) {
            ((EsuLightChannelSettings) setting).load(storage);
        }
    }

    protected void store(DecoderConfigurationStorage storage) {
        for (LightChannelSettings setting : settings) {
            ((EsuLightChannelSettings) setting).store(storage);
        }
    }

    @Override
    public EnumSet<LightType> getSupportedTypes() {
        return supportedTypes;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public SignalIdentifier getSignal() {
        return signal;
    }

    @Override
    public List<LightChannelSettings> getSettings() {
        // Returns the internal list, so changes made by callers alter this channel.
        return settings;
    }
}
