/*
 * Mirrors EsuServo for one smoke output: it carries the supported SmokeSettingType values, an
 * index, a signal, an editable settings map and the EsuLightCv-keyed CVs behind it. Storage status
 * is folded over every one of those CVs. Loading and storing go through the shared static helpers
 * on EsuOutputDevicesConfiguration, and reset clears only the in-memory values.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.Smoke;
import com.calvoza.dcc.configuration.SmokeSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EsuSmoke implements Smoke
{
    private EnumSet<SmokeSettingType> supportedSettingTypes;

    private int index;
    private SignalIdentifier signal;

    /**
     * Created empty; getSettings returns this same map, so caller edits are what store will write.
     */
    private Map<SmokeSettingType, Integer> settings = new HashMap<SmokeSettingType, Integer>();
    /**
     * The constructor stores the caller's map reference; only its values are read by the status
     * checks.
     */
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;
    
    public EsuSmoke(EnumSet<SmokeSettingType> supportedSettingTypes, int index, Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier)
    {
        this.supportedSettingTypes = supportedSettingTypes;
        this.index = index;
        this.signal = signalIdentifier;

        this.variables = variables;
    }
    
    @Override
    public EnumSet<SmokeSettingType> getSupportedSettingTypes()
    {
        return supportedSettingTypes;
    }

    @Override
    public int getIndex()
    {
        return index;
    }
    
    @Override
    public SignalIdentifier getSignal()
    {
        return signal;
    }

    @Override
    public Map<SmokeSettingType, Integer> getSettings()
    {
        return settings;
    }

    /**
     * Dirty if any backing CV is dirty. |= keeps every CV queried, and an empty map gives false.
     */
    protected boolean isDirty(DecoderConfigurationStorage storage)
    {
        boolean dirty = false;

        for (ConfigurationVariableIdentification identier : variables.values()) {
            dirty|= storage.isDirty(identier);
        }
        
        return dirty;
    }
    
    /**
     * Valid only if all backing CVs are valid; with no CVs the loop never runs and true is
     * returned.
     */
    protected boolean isValid(DecoderConfigurationStorage storage)
    {
        boolean valid = true;

        for (ConfigurationVariableIdentification identier : variables.values()) {
            valid&= storage.isValid(identier);
        }
        
        return valid;
    }

    /**
     * Programmed only when every backing CV is programmed in the storage; with no CVs the result
     * is true.
     */
    protected boolean isProgrammed(DecoderConfigurationStorage storage)
    {
        boolean programmed = true;

        for (ConfigurationVariableIdentification identier : variables.values()) {
            programmed&= storage.isProgrammed(identier);
        }
        
        return programmed;
    }

    /**
     * Empties the settings map without writing to the storage, so the next load restores the
     * stored values.
     */
    protected void reset(DecoderConfigurationStorage storage)
    {
        settings.clear();
    }
    
    protected void load(DecoderConfigurationStorage storage)
    {
        // The supported types go to the helper together with the map it fills, the CV map and the
        // storage.
        EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
    }

    protected void store(DecoderConfigurationStorage storage)
    {
        EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
    }
}
