package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.AbstractLightChannelConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.LightMode;
import com.calvoza.dcc.configuration.LightType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One light settings entry (REGULAR or ALTERNATE) backed by a map from EsuLightCv to the CV that
 * holds it.
 */
public class EsuLightChannelSettings extends AbstractLightChannelConfiguration {
    private Map<EsuLightCv, ConfigurationVariableIdentification> variables;

    private boolean valid = false;

    /**
     * Constructor.
     *
     * @param index Settings index.
     * @param lightMode Light mode.
     * @param variables Variables supporting the settings.
     */
    public EsuLightChannelSettings(int index, LightMode lightMode,
                                   Map<EsuLightCv, ConfigurationVariableIdentification> variables) {
        super(index, lightMode);

        this.variables = variables;
    }

    @Override
    public List<ConfigurationVariableIdentification> getVariables() {
        // Returns a new list on each call. Its order follows the map's value iteration.
        return new ArrayList<>(variables.values());
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        valid = false;
        setLightType(null);
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        // Cleared first, so a load that stops early never leaves an earlier valid flag set.
        valid = false;

        // Loading stops at the first CV whose value is null. The light type is only set once every
        // CV of the map has a value; SPECIAL_FUNCTION_3 is only in the V5 map.
        Integer rawModeSelect = storage.getVariableValue(variables.get(EsuLightCv.MODE_SELECT_CV));
        if (rawModeSelect == null) {
            return;
        }
        Integer rawSwitchingOnOfDelay = storage.getVariableValue(variables.get(EsuLightCv.SWITCHING_ON_OFF_DELAYS));
        if (rawSwitchingOnOfDelay == null) {
            return;
        }
        Integer rawAutomaticSwitchOff = storage.getVariableValue(variables.get(EsuLightCv.AUTOMATIC_SWITCH_OFF));
        if (rawAutomaticSwitchOff == null) {
            return;
        }
        Integer rawBrightness = storage.getVariableValue(variables.get(EsuLightCv.BRIGHTNESS));
        if (rawBrightness == null) {
            return;
        }
        Integer rawSpecialFunction1 = storage.getVariableValue(variables.get(EsuLightCv.SPECIAL_FUNCTION_1));
        if (rawSpecialFunction1 == null) {
            return;
        }
        Integer rawSpecialFunction2 = storage.getVariableValue(variables.get(EsuLightCv.SPECIAL_FUNCTION_2));
        if (rawSpecialFunction2 == null) {
            return;
        }
        if (variables.containsKey(EsuLightCv.SPECIAL_FUNCTION_3)) {
            Integer rawSpecialFunction3 = storage.getVariableValue(variables.get(EsuLightCv.SPECIAL_FUNCTION_3));
            if (rawSpecialFunction3 == null) {
                return;
            }
        }

        setLightType(extractLightType(rawModeSelect));
        valid = true;
    }

    /**
     * Writes the mode select CV of the light type. A type no ESU light mode stands for (or none)
     * writes nothing.
     */
    @Override
    public void store(DecoderConfigurationStorage storage) {
        for (EsuLightMode mode : EsuLightMode.values()) {
            if (lightType != null && extractLightType(mode.getKey()) == lightType) {
                storage.updateVariableValue(variables.get(EsuLightCv.MODE_SELECT_CV), mode.getKey());
                return;
            }
        }
    }

    /**
     * The light type of a mode select value, after the ESU output modes: the dimmable headlight is
     * the regular light and the dimmable headlight with fade in and out the oil lamp. Modes of
     * other devices, the random single strobe and unknown values give null.
     */
    private LightType extractLightType(int cvValue) {
        EsuLightMode mode = EsuLightMode.fromKey(cvValue);
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case DIMMABLE_LED:
                return LightType.REGULAR;
            case DIMMABLE_OIL:
                return LightType.OIL;
            case FIXED_FIREBOX:
                return LightType.FIXED_FIREBOX;
            case ADAPTIVE_FIREBOX:
                return LightType.ADAPTIVE_FIREBOX;
            case SINGLE_PULSE_STROBE:
                return LightType.SINGLE_PULSE_STROBE;
            case DOUBLE_PULSE_STROBE:
                return LightType.DOUBLE_PULSE_STROBE;
            case ROTARY_BEACON:
                return LightType.ROTARY_BEACON;
            case PRIME_STRATO:
                return LightType.PRIME_STRATO;
            case DITCH_TYPE_1:
                return LightType.DITCH_TYPE_1;
            case DITCH_TYPE_2:
                return LightType.DITCH_TYPE_2;
            case OSCILLATOR:
                return LightType.OSCILLATOR;
            case BLINKING:
                return LightType.BLINKING;
            case MARS:
                return LightType.MARS;
            case GYRA:
                return LightType.GYRA;
            case FRED:
                return LightType.FRED;
            case FLUORESCENT:
                return LightType.FLUORESCENT;
            case ENERGY_SAVING:
                return LightType.ENERGY_SAVING;
            default:
                return null;
        }
    }
}
