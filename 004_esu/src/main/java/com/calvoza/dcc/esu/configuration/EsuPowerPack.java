/*
 * A power pack on one decoder output. Its settings map is filled from and written back to that
 * output's CVs through the shared helpers in EsuOutputDevicesConfiguration. The same CV map
 * answers the dirty, valid and programmed checks. reset empties the map without touching any CV.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.PowerPack;
import com.calvoza.dcc.configuration.PowerPackSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EsuPowerPack implements PowerPack {
    private EnumSet<PowerPackSettingType> supportedSettingTypes;
    private int index;
    private SignalIdentifier signal;
    /**
     * Handed out as is by getSettings. A setting type absent from the map is skipped when storing.
     */
    private Map<PowerPackSettingType, Integer> settings = new HashMap<PowerPackSettingType, Integer>();
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;

    public EsuPowerPack(EnumSet<PowerPackSettingType> supportedSettingTypes, int index, Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier) {
        this.supportedSettingTypes = supportedSettingTypes;
        this.index = index;
        this.signal = signalIdentifier;
        this.variables = variables;
    }

    @Override
    public EnumSet<PowerPackSettingType> getSupportedSettingTypes() {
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
    public Map<PowerPackSettingType, Integer> getSettings() {
        return settings;
    }

    /**
     * Dirty as soon as any one of the output's CVs is dirty. An empty CV map gives false.
     */
    protected boolean isDirty(DecoderConfigurationStorage storage) {
        boolean dirty = false;
        for (ConfigurationVariableIdentification identier : variables.values()) {
            dirty |= storage.isDirty(identier);
        }
        return dirty;
    }

    /**
     * Valid only when every CV of this output is valid in the storage.
     */
    protected boolean isValid(DecoderConfigurationStorage storage) {
        boolean valid = true;
        for (ConfigurationVariableIdentification identier : variables.values()) {
            valid &= storage.isValid(identier);
        }
        return valid;
    }

    /**
     * Programmed only when every CV of this output is programmed. An empty CV map gives true.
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
     * A supported setting whose CV has no stored value keeps its previous entry.
     */
    protected void load(DecoderConfigurationStorage storage) {
        EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
    }

    protected void store(DecoderConfigurationStorage storage) {
        EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
    }
}
