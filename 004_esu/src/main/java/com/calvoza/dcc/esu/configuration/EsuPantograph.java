/*
 * A pantograph on one decoder output. It keeps its settings as a map from setting type to value
 * and uses its output's CV map for two jobs: moving those settings through the shared loadSettings
 * and storeSettings helpers, and answering the state checks on the storage. reset clears only the
 * in-memory settings. A later load refills only the supported settings whose CV has a value.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.Pantograph;
import com.calvoza.dcc.configuration.PantographSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EsuPantograph implements Pantograph {
    private EnumSet<PantographSettingType> supportedSettingTypes;
    private int index;
    private SignalIdentifier signal;
    /**
     * The map is returned by getSettings itself, not a copy, so edits made through it are what
     * store writes.
     */
    private Map<PantographSettingType, Integer> settings = new HashMap<PantographSettingType, Integer>();
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;

    public EsuPantograph(EnumSet<PantographSettingType> supportedSettingTypes, int index, Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier) {
        this.supportedSettingTypes = supportedSettingTypes;
        this.index = index;
        this.signal = signalIdentifier;
        this.variables = variables;
    }

    @Override
    public EnumSet<PantographSettingType> getSupportedSettingTypes() {
        return supportedSettingTypes;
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
    public Map<PantographSettingType, Integer> getSettings() {
        return settings;
    }

    /**
     * Checks every CV of the output, including ones that hold no pantograph setting. Any dirty CV
     * makes the whole pantograph dirty.
     */
    protected boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;
        for (ConfigurationVariableIdentification identier : variables.values()) {
            dirty |= storage.isDirty(identier);
        }
        return dirty;
    }

    /**
     * Every CV must be valid. An output map with no CVs yields true.
     */
    protected boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;
        for (ConfigurationVariableIdentification identier : variables.values()) {
            valid &= storage.isValid(identier);
        }
        return valid;
    }

    /**
     * True only if every CV of the output is programmed.
     */
    protected boolean isProgrammed(DecoderConfigurationStorage storage) {
        boolean programmed = true;
        for (ConfigurationVariableIdentification identier : variables.values()) {
            programmed &= storage.isProgrammed(identier);
        }
        return programmed;
    }

    protected void reset(DecoderConfigurationStorage storage) {
        settings.clear();
    }

    /**
     * Only setting types in supportedSettingTypes are read.
     */
    protected void load(DecoderConfigurationStorage storage) {
        EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
    }

    protected void store(DecoderConfigurationStorage storage) {
        EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
    }
}
