/*
 * Holds one servo output: its supported setting types, index, signal, a working map of setting
 * values and the CVs that back it, keyed by EsuLightCv. The dirty, valid and programmed flags each
 * query the storage for every one of those CVs. load and store hand the settings map and the CV
 * map to static helpers on EsuOutputDevicesConfiguration, which move values between the map and
 * the storage. reset touches only the in-memory map.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.Servo;
import com.calvoza.dcc.configuration.ServoSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EsuServo implements Servo
{
    private EnumSet<ServoSettingType> supportedSettingTypes;

    private int index;
    private SignalIdentifier signal;

    /**
     * Starts empty and is handed out directly by getSettings, so edits made by callers land in the
     * map that store later writes.
     */
    private Map<ServoSettingType, Integer> settings = new HashMap<ServoSettingType, Integer>();
    /**
     * Keeps the reference passed to the constructor; the values are the only part the state checks
     * use.
     */
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;
    
    public EsuServo(EnumSet<ServoSettingType> supportedSettingTypes, int index, Map<EsuLightCv, ConfigurationVariableIdentification> variables, SignalIdentifier signalIdentifier)
    {
        this.supportedSettingTypes = supportedSettingTypes;
        this.index = index;
        this.signal = signalIdentifier;

        this.variables = variables;
    }

    @Override
    public EnumSet<ServoSettingType> getSupportedSettingTypes()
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
    public Map<ServoSettingType, Integer> getSettings()
    {
        return settings;
    }

    /**
     * Uses non-short-circuit |= so every CV is asked, and the result is true if any one is dirty;
     * with an empty CV map it is false.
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
     * True only if every CV is valid; an empty CV map gives true.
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
     * Same folding as isValid: any unprogrammed CV makes the whole servo unprogrammed, and no CVs
     * gives true.
     */
    protected boolean isProgrammed(DecoderConfigurationStorage storage)
    {
        boolean programmed = true;

        for (ConfigurationVariableIdentification identier : variables.values()) {
            programmed&= storage.isProgrammed(identier);
        }
        
        return programmed;
    }

    protected void reset(DecoderConfigurationStorage storage)
    {
        // Only the settings map is cleared; nothing is written to the storage, so a later load
        // refills the map from the stored values.
        settings.clear();
    }
    
    protected void load(DecoderConfigurationStorage storage)
    {
        // supportedSettingTypes is passed along with the target map, the CV map and the storage.
        EsuOutputDevicesConfiguration.loadSettings(supportedSettingTypes, settings, variables, storage);
    }

    protected void store(DecoderConfigurationStorage storage)
    {
        EsuOutputDevicesConfiguration.storeSettings(settings, variables, storage);
    }
}
