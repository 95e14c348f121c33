package com.calvoza.dcc.esu;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * Enumeration of CVs specific to the ESU decoders
 */
public enum EsuCV {

    /**
     * CV 50 holds the analog mode bits read and written by EsuAnalogControlConfiguration.
     */
    ENABLED_DIGITAL_PROTOCOLS(new ConfigurationVariableIdentification(47, false, false)),
    ENABLED_ANALOG_MODES(new ConfigurationVariableIdentification(50, false, false));

    /**
     * CV identifier.
     */
    private ConfigurationVariableIdentification variableIdentifier;

    /**
     * Initializes the members of the enumeration with provided values.
     *
     * @param id CV identifier.
     */
    EsuCV(ConfigurationVariableIdentification id) {
        // Each constant keeps one fixed identifier; callers read it through identifier().
        variableIdentifier = id;
    }

    /**
     * CV identifier.
     */
    public ConfigurationVariableIdentification identifier() {
        return variableIdentifier;
    }
}
