/*
 * Holds one fan output's setting values, keyed by FanSettingType, together with the CVs behind
 * them. The status queries combine the storage flags of every CV in variables. load and store
 * leave the conversion between the settings map and the CVs to static helpers on
 * EsuOutputDevicesConfiguration, while reset only clears the map. EsuFanConfiguration calls these
 * protected methods for each fan.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.Fan;
import com.calvoza.dcc.configuration.FanSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * ESU implementation of a fan output.
 *
 */
public class EsuFan implements Fan {
    /**
     * Passed to loadSettings, which limits the settings that load reads. The set is kept by
     * reference from the constructor.
     */
    private EnumSet<FanSettingType> supportedSettingTypes;

    private int index;

    private SignalIdentifier signal;

    /**
     * Returned live by getSettings. load fills it from the CVs and store writes it back.
     */
    private Map<FanSettingType, Integer> settings = new HashMap<FanSettingType, Integer>();

    /**
     * Keyed by EsuLightCv. The three status queries walk only its values. The map is kept by
     * reference, so later changes to the caller's map are seen here.
     */
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;

    /**
     * Constructor.
     *
     * @param supportedSettingTypes Supported setting types for the channel.
     * @param index Channel index.
     * @param variables Variables supporting the channel configuration.
     * @param signalIdentifier Signal link for the channel.
     */
    public EsuFan(EnumSet<FanSettingType> supportedSettingTypes, int index,
                  Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier) {
        this.supportedSettingTypes = supportedSettingTypes;
        this.index = index;
        this.signal = signalIdentifier;
        this.variables = variables;
    }

    @Override
    public EnumSet<FanSettingType> getSupportedSettingTypes() {
        return supportedSettingTypes;
    }

    public int getIndex() {
        return index;
    }

    public SignalIdentifier getSignal() {
        return signal;
    }

    public Map<FanSettingType, Integer> getSettings() {
        return settings;
    }

    protected boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;

        // Uses |= rather than an early return, so storage is asked about every CV. One dirty CV
        // out of three makes the fan dirty, and an empty map gives false.
        for (ConfigurationVariableIdentification identier : variables.values()) {
            dirty |= storage.isDirty(identier);
        }

        return dirty;
    }

    protected boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;

        // The fan is valid only if every CV is valid. An empty map gives true.
        for (ConfigurationVariableIdentification identier : variables.values()) {
            valid &= storage.isValid(identier);
        }

        return valid;
    }

    protected boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;

        // Same rule as isValid: the fan is programmed only if all its CVs are, and an empty map
        // gives true.
        for (ConfigurationVariableIdentification identier : variables.values()) {
            programmed &= storage.isProgrammed(identier);
        }

        return programmed;
    }

    protected void reset(DecoderConfigurationStorage storage) {
        // Touches only the in-memory settings, and storage is not modified.
        settings.clear();
    }

    protected void load(DecoderConfigurationStorage storage) {
        EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
    }

    protected void store(DecoderConfigurationStorage storage) {
        // Writes the current settings map into storage through the shared helper.
        EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
    }
}
