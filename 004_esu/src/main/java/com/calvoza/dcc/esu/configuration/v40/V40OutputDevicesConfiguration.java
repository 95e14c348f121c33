/*
 * Maps the twelve light channels of this decoder to their signal identifiers and to the
 * configuration variables each channel uses. The constructor gives the base class the channel
 * count, taken from SIGNALS.length, together with the allowed light types and the allowed setting
 * types for fans, couplers, pantographs, servos, smoke units and power packs. The three overrides
 * each take a zero-based channel index. getSignalIdentifier reads SIGNALS, isWithAlternate accepts
 * indices 0 to 3, and getVariables computes the CV numbers of that channel's 8-CV slice.
 */
package com.calvoza.dcc.esu.configuration.v40;

import com.calvoza.dcc.configuration.CouplerSettingType;
import com.calvoza.dcc.configuration.FanSettingType;
import com.calvoza.dcc.configuration.LightType;
import com.calvoza.dcc.configuration.PantographSettingType;
import com.calvoza.dcc.configuration.PowerPackSettingType;
import com.calvoza.dcc.configuration.ServoSettingType;
import com.calvoza.dcc.configuration.SmokeSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.esu.configuration.EsuLightCv;
import com.calvoza.dcc.esu.configuration.EsuOutputDevicesConfiguration;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * ESU V4 output devices configuration.
 * <p/>
 * <p>There are 12 light channels:
 * <ul>
 * <li>The first light channel is assigned to the front headlight (F0f).</li>
 * <li>The second light channel is assigned to the rear headlight (F0r).</li>
 * <li>The remaining light channels are assigned to the auxiliary outputs 1 to 10.</li>
 * </ul>
 * <p>The CVs of each light channel are a slice of 8 CVs starting at CV 259 on page 16.
 */
public class V40OutputDevicesConfiguration extends EsuOutputDevicesConfiguration
{
    /**
     * PAGE_INDEX and PAGE_OFFSET are passed unchanged as the first two arguments of every
     * ConfigurationVariableIdentification built in getVariables, so every light-channel CV uses
     * page 16 with offset 0.
     */
    private static int PAGE_INDEX = 16;
    private static int PAGE_OFFSET = 0;
    /**
     * FIRST_CV and CV_SLICE set the layout: channel n starts at 259 + 8n, so channel 0 begins at
     * 259 and channel 11, the last, begins at 347.
     */
    private static int FIRST_CV = 259;
    private static int CV_SLICE = 8;

    /**
     * Array position is the channel index used by every override: index 0 is F0f, index 1 is F0r
     * and indices 2 to 11 are AUXILIARY_01 to AUXILIARY_10. Its length, 12, is the channel count
     * given to the base class, so appending an entry adds a channel after the existing slices
     * without moving them.
     */
    protected static SignalIdentifier[] SIGNALS =
        { SignalIdentifier.F0f,
            SignalIdentifier.F0r,
            SignalIdentifier.AUXILIARY_01,
            SignalIdentifier.AUXILIARY_02,
            SignalIdentifier.AUXILIARY_03,
            SignalIdentifier.AUXILIARY_04,
            SignalIdentifier.AUXILIARY_05,
            SignalIdentifier.AUXILIARY_06,
            SignalIdentifier.AUXILIARY_07,
            SignalIdentifier.AUXILIARY_08,
            SignalIdentifier.AUXILIARY_09,
            SignalIdentifier.AUXILIARY_10 };

    /**
     * Light effects a channel may be set to. An EnumSet iterates them in enum declaration order,
     * not in the order listed here.
     */
    protected static EnumSet<LightType> LIGHT_CHANNEL_SUPPORTED_TYPES =
        EnumSet.of(LightType.REGULAR,
            LightType.OIL,
            LightType.FLUORESCENT,
            LightType.ENERGY_SAVING,
            LightType.FIXED_FIREBOX,
            LightType.ADAPTIVE_FIREBOX,
            LightType.SINGLE_PULSE_STROBE,
            LightType.DOUBLE_PULSE_STROBE,
            LightType.ROTARY_BEACON,
            LightType.PRIME_STRATO,
            LightType.DITCH_TYPE_1,
            LightType.DITCH_TYPE_2,
            LightType.OSCILLATOR,
            LightType.BLINKING,
            LightType.MARS,
            LightType.GYRA,
            LightType.FRED);

    /**
     * Each of the six device kinds below allows the same six settings, each in its own enum type:
     * switching-on, switching-off and automatic switch-off delays, speed, acceleration time and
     * braking time.
     */
    protected static EnumSet<FanSettingType> FAN_SETTING_TYPES =
        EnumSet.of(FanSettingType.SWITCHING_ON_DELAY,
            FanSettingType.SWITCHING_OFF_DELAY,
            FanSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            FanSettingType.SPEED,
            FanSettingType.ACCELERATION_TIME,
            FanSettingType.BRAKING_TIME);

    protected static EnumSet<CouplerSettingType> COUPLER_SETTING_TYPES =
        EnumSet.of(CouplerSettingType.SWITCHING_ON_DELAY,
            CouplerSettingType.SWITCHING_OFF_DELAY,
            CouplerSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            CouplerSettingType.SPEED,
            CouplerSettingType.ACCELERATION_TIME,
            CouplerSettingType.BRAKING_TIME);

    protected static EnumSet<PantographSettingType> PANTOGRAPH_SETTING_TYPES =
        EnumSet.of(PantographSettingType.SWITCHING_ON_DELAY,
            PantographSettingType.SWITCHING_OFF_DELAY,
            PantographSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            PantographSettingType.SPEED,
            PantographSettingType.ACCELERATION_TIME,
            PantographSettingType.BRAKING_TIME);

    protected static EnumSet<ServoSettingType> SERVO_SETTING_TYPES =
        EnumSet.of(ServoSettingType.SWITCHING_ON_DELAY,
            ServoSettingType.SWITCHING_OFF_DELAY,
            ServoSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            ServoSettingType.SPEED,
            ServoSettingType.ACCELERATION_TIME,
            ServoSettingType.BRAKING_TIME);

    protected static EnumSet<SmokeSettingType> SMOKE_SETTING_TYPES =
        EnumSet.of(SmokeSettingType.SWITCHING_ON_DELAY,
            SmokeSettingType.SWITCHING_OFF_DELAY,
            SmokeSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            SmokeSettingType.SPEED,
            SmokeSettingType.ACCELERATION_TIME,
            SmokeSettingType.BRAKING_TIME);

    protected static EnumSet<PowerPackSettingType> POWER_PACK_SETTING_TYPES =
        EnumSet.of(PowerPackSettingType.SWITCHING_ON_DELAY,
            PowerPackSettingType.SWITCHING_OFF_DELAY,
            PowerPackSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
            PowerPackSettingType.SPEED,
            PowerPackSettingType.ACCELERATION_TIME,
            PowerPackSettingType.BRAKING_TIME);

    /**
     * Constructor.
     */
    public V40OutputDevicesConfiguration()
    {
        // The literal 4 is the base class's second argument, after the channel count of 12. The
        // sets follow in the order light, fan, coupler, pantograph, servo, smoke, power pack, and
        // that order must match the base constructor's parameters.
        super(SIGNALS.length, 4, LIGHT_CHANNEL_SUPPORTED_TYPES, FAN_SETTING_TYPES
            , COUPLER_SETTING_TYPES, PANTOGRAPH_SETTING_TYPES, SERVO_SETTING_TYPES
            , SMOKE_SETTING_TYPES, POWER_PACK_SETTING_TYPES);
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.esu.configuration.EsuOutputDevicesConfiguration#getSignalIdentifier(int)
     */
    @Override
    protected SignalIdentifier getSignalIdentifier(int index)
    {
        // There is no range check, so an index outside 0 to 11 throws
        // ArrayIndexOutOfBoundsException.
        return SIGNALS[index];
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.esu.configuration.EsuOutputDevicesConfiguration#isWithAlternate(int)
     */
    @Override
    protected boolean isWithAlternate(int index)
    {
        // Only the first 4 light channels have an alternate setting.
        if (index >= 0 && index <= 3)
        {
            return true;
        }

        // Negative indices and any index from 4 upward, including indices past the last channel,
        // return false instead of throwing.
        return false;
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.esu.configuration.EsuOutputDevicesConfiguration#getVariables(int)
     */
    @Override
    protected Map<EsuLightCv, ConfigurationVariableIdentification> getVariables(int index)
    {
        // A new map is built on every call, so a caller may keep or change the result without
        // affecting later calls.
        Map<EsuLightCv, ConfigurationVariableIdentification> results =
            new HashMap<EsuLightCv, ConfigurationVariableIdentification>();
        // The map gets one entry for each value of EsuLightCv.v4Values(), and each value's
        // getKey() is added as its offset inside the channel's slice.
        for (EsuLightCv cv : EsuLightCv.v4Values())
        {
            // For example, index 2 with a key of 3 gives 259 + 2 * 8 + 3 = 278. The index is not
            // checked here, so any int yields a CV number.
            int finalIndex = FIRST_CV + (index * CV_SLICE) + cv.getKey();
            // Both trailing flags are false for every light CV, as they are for the sound slot
            // CVs.
            results.put(cv, new ConfigurationVariableIdentification(PAGE_INDEX
                , PAGE_OFFSET
                , finalIndex
                , false
                , false));
        }
        return results;
    }
}
