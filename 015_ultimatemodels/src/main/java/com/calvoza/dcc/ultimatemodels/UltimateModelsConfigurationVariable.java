/*
 * Lists the configuration variable numbers these decoders use: a network address pair, three
 * train-part groups and the function-key assignments. Each constant stores its CV number and can
 * wrap it as an identification. The numbering is not contiguous. Within each train part, the
 * address, count, position and time-offset CVs form a consecutive run, while the options CVs sit
 * apart at 181 to 183.
 */
package com.calvoza.dcc.ultimatemodels;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public enum UltimateModelsConfigurationVariable {
    /** NetworkAddress */
    NETWORK_ADDRESS_HIGH(138),
    NETWORK_ADDRESS_LOW(139),

    /** Train part 1 */
    TRAIN1_ADDRESS_HIGH(140),
    TRAIN1_ADDRESS_LOW(141),
    TRAIN1_COACH_COUNT(142),
    TRAIN1_COACH_POSITION(143),
    TRAIN1_COACH_TIME_OFFSET(144),
    TRAIN1_COACH_OPTIONS(181),

    /** Train part 2 */
    TRAIN2_ADDRESS_HIGH(157),
    TRAIN2_ADDRESS_LOW(158),
    TRAIN2_COACH_COUNT(159),
    TRAIN2_COACH_POSITION(160),
    TRAIN2_COACH_TIME_OFFSET(161),
    TRAIN2_COACH_OPTIONS(182),

    /** Train part 3 */
    TRAIN3_ADDRESS_HIGH(162),
    TRAIN3_ADDRESS_LOW(163),
    TRAIN3_COACH_COUNT(164),
    TRAIN3_COACH_POSITION(165),
    TRAIN3_COACH_TIME_OFFSET(166),
    TRAIN3_COACH_OPTIONS(183),

    /** Function keys for special functions */
    FUNCTION_KEY_ACTIVATE(145),
    FUNCTION_KEY_NIGHT_MODE(146),
    FUNCTION_KEY_EMERGENCY_MODE(147),
    FUNCTION_KEY_RANDOM_DEFECT(148),
    FUNCTION_KEY_CONTROLER_ROUND(149),
    FUNCTION_KEY_REST_CYCLE(150),
    FUNCTION_KEY_LUNCH_CYCLE(151),
    FUNCTION_KEY_STATION_CYCLE(152),
    FUNCTION_KEY_VAN_CYCLE(153),
    FUNCTION_KEY_FRONT_UNCOUPLER(167),
    FUNCTION_KEY_BACK_UNCOUPLER(168);

    /**
     * The CV number given to the constant, returned unchanged by value().
     */
    private int index;

    private UltimateModelsConfigurationVariable(int index) {
        this.index = index;
    }

    public int value() {
        return index;
    }

    /**
     * Builds a new identification on each call, with both boolean flags false; the probe adapter's
     * reads instead pass true as the last flag.
     */
    public ConfigurationVariableIdentification identifier() {
        return new ConfigurationVariableIdentification(value(), false, false);
    }
}
