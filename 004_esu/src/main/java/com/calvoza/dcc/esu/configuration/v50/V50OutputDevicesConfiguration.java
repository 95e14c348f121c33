/*
 * Describes the output channels of the decoder for the shared ESU output-device base class. It
 * supplies a fixed table of 20 signals and the light types and device setting types the channels
 * accept. For each channel index, the base class asks for the signal identifier, whether the
 * channel has an alternate, and the light-configuration addresses. Each address is computed from a
 * fixed starting CV plus an 8-CV slice per channel.
 */
package com.calvoza.dcc.esu.configuration.v50;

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

public class V50OutputDevicesConfiguration
	extends EsuOutputDevicesConfiguration
{
	private static int PAGE_INDEX = 16;
	private static int PAGE_OFFSET = 0;
	private static int FIRST_CV = 259;
	private static int CV_SLICE = 8;
	
	/**
	 * Array position is the channel index used by every override below, and its length sets the
	 * channel count passed to the base class.
	 */
	protected static SignalIdentifier[] SIGNALS = new SignalIdentifier[]{
			SignalIdentifier.F0f, SignalIdentifier.F0r, 
			SignalIdentifier.AUXILIARY_01, SignalIdentifier.AUXILIARY_02, SignalIdentifier.AUXILIARY_03, SignalIdentifier.AUXILIARY_04, 
			SignalIdentifier.AUXILIARY_05, SignalIdentifier.AUXILIARY_06, SignalIdentifier.AUXILIARY_07, SignalIdentifier.AUXILIARY_08, 
			SignalIdentifier.AUXILIARY_09, SignalIdentifier.AUXILIARY_10, SignalIdentifier.AUXILIARY_11, SignalIdentifier.AUXILIARY_12, 
			SignalIdentifier.AUXILIARY_13, SignalIdentifier.AUXILIARY_14, SignalIdentifier.AUXILIARY_15, SignalIdentifier.AUXILIARY_16, 
			SignalIdentifier.AUXILIARY_17, SignalIdentifier.AUXILIARY_18,
			};
	
	/**
	 * Light effects that a channel may be set to, passed to the base class.
	 */
	protected static EnumSet<LightType> LIGHT_CHANNEL_SUPPORTED_TYPES = EnumSet.of(
			LightType.REGULAR, LightType.OIL, LightType.FLUORESCENT, LightType.ENERGY_SAVING, LightType.FIXED_FIREBOX, 
			LightType.ADAPTIVE_FIREBOX, LightType.SINGLE_PULSE_STROBE, LightType.DOUBLE_PULSE_STROBE, LightType.ROTARY_BEACON,
			LightType.PRIME_STRATO, LightType.DITCH_TYPE_1, LightType.DITCH_TYPE_2, LightType.OSCILLATOR, LightType.BLINKING,
			LightType.MARS, LightType.GYRA, LightType.FRED
			);
	
	/**
	 * Each device kind allows the same six setting kinds: on, off and automatic-off delays, speed,
	 * acceleration time and braking time.
	 */
	protected static EnumSet<FanSettingType> FAN_SETTING_TYPES = EnumSet.of(
			FanSettingType.SWITCHING_ON_DELAY, FanSettingType.SWITCHING_OFF_DELAY, FanSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			FanSettingType.SPEED, FanSettingType.ACCELERATION_TIME, FanSettingType.BRAKING_TIME
			);
	
	protected static EnumSet<CouplerSettingType> COUPLER_SETTING_TYPES = EnumSet.of(
			CouplerSettingType.SWITCHING_ON_DELAY, CouplerSettingType.SWITCHING_OFF_DELAY, CouplerSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			CouplerSettingType.SPEED, CouplerSettingType.ACCELERATION_TIME, CouplerSettingType.BRAKING_TIME
			);
	
	protected static EnumSet<PantographSettingType> PANTOGRAPH_SETTING_TYPES = EnumSet.of(
			PantographSettingType.SWITCHING_ON_DELAY, PantographSettingType.SWITCHING_OFF_DELAY, PantographSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			PantographSettingType.SPEED, PantographSettingType.ACCELERATION_TIME, PantographSettingType.BRAKING_TIME
			);
	
	protected static EnumSet<ServoSettingType> SERVO_SETTING_TYPES = EnumSet.of(
			ServoSettingType.SWITCHING_ON_DELAY, ServoSettingType.SWITCHING_OFF_DELAY, ServoSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			ServoSettingType.SPEED, ServoSettingType.ACCELERATION_TIME, ServoSettingType.BRAKING_TIME
			);
	
	protected static EnumSet<SmokeSettingType> SMOKE_SETTING_TYPES = EnumSet.of(
			SmokeSettingType.SWITCHING_ON_DELAY, SmokeSettingType.SWITCHING_OFF_DELAY, SmokeSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			SmokeSettingType.SPEED, SmokeSettingType.ACCELERATION_TIME, SmokeSettingType.BRAKING_TIME
			);
	
	protected static EnumSet<PowerPackSettingType> POWER_PACK_SETTING_TYPES = EnumSet.of(
			PowerPackSettingType.SWITCHING_ON_DELAY, PowerPackSettingType.SWITCHING_OFF_DELAY, PowerPackSettingType.AUTOMATIC_SWITCH_OFF_DELAY,
			PowerPackSettingType.SPEED, PowerPackSettingType.ACCELERATION_TIME, PowerPackSettingType.BRAKING_TIME
			);
			
	public V50OutputDevicesConfiguration()
	{
		// Passes the channel count, the literal 4, and the supported light and device setting sets
		// to the base class.
		super(SIGNALS.length, 4, LIGHT_CHANNEL_SUPPORTED_TYPES, FAN_SETTING_TYPES, COUPLER_SETTING_TYPES, 
			PANTOGRAPH_SETTING_TYPES, SERVO_SETTING_TYPES, SMOKE_SETTING_TYPES, POWER_PACK_SETTING_TYPES);
	}

	@Override
	protected SignalIdentifier getSignalIdentifier(int index) {
		// An index outside 0 to 19 throws ArrayIndexOutOfBoundsException.
		return SIGNALS[index];
	}

	@Override
	protected boolean isWithAlternate(int index) {
		// Only the first four channels return true: F0f, F0r, AUXILIARY_01 and AUXILIARY_02.
		if (index >= 0 && index <= 3) return true; 
		return false;
	}
  	
    @Override
    protected Map<EsuLightCv, ConfigurationVariableIdentification> getVariables(int index)
    {
        Map<EsuLightCv, ConfigurationVariableIdentification> results = new HashMap<>();
        // Only the keys returned by v5Values are mapped; keys of 8 or more would reach into the
        // next channel's slice.
        for (EsuLightCv cv : EsuLightCv.v5Values()) {
            // Each channel gets 8 consecutive CVs starting at 259; for example, index 2
            // (AUXILIARY_01) gives 259 + 2 * 8 + key = 275 + key.
            int finalIndex = FIRST_CV + index * CV_SLICE + cv.getKey();
            // All addresses use page 16 with page offset 0, unlike the function mappings, which
            // vary their cv32 value.
            results.put(cv, new ConfigurationVariableIdentification(PAGE_INDEX, PAGE_OFFSET, finalIndex, false, false));
        }
        // A new map is built on every call, so callers share no state through it.
        return results;
    }
}
