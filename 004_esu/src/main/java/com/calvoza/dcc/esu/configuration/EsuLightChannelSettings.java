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
        ArrayList<ConfigurationVariableIdentification> results = new ArrayList<>(variables.values());
        return results;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void reset(DecoderConfigurationStorage storage) {
        // no-op
    }

    @Override
    public void load(DecoderConfigurationStorage storage) {
        // Cleared first, so a load that stops early never leaves an earlier valid flag set.
        valid = false;

        // Loading stops at the first CV whose value is null. The light type is only set once all
        // seven CVs have a value.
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
        Integer rawSpecialFunction3 = storage.getVariableValue(variables.get(EsuLightCv.SPECIAL_FUNCTION_3));
        if (rawSpecialFunction3 == null) {
            return;
        }

        setLightType(extractLightType(rawModeSelect));
    }

    @Override
    public void store(DecoderConfigurationStorage storage) {
        // no-op
    }

    private LightType extractLightType(int cvValue) {
        return null;
    }
}
