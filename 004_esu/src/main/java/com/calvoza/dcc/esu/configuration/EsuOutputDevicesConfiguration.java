/*
 * Keeps a device object (light channel, fan, coupler, pantograph, servo, smoke unit or power pack)
 * for each decoder output and moves device settings between those objects and the decoder's CVs.
 * The constructor asks the subclass for the CV map of every regular and alternate output and
 * gathers all of them into one list. load reads each regular output's mode select CV and moves the
 * output into the list for that mode's device type, creating a device when none exists. The device
 * then loads its settings. store has every listed device write back, and the two static helpers
 * convert each setting to and from its bits in a CV.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.CouplerSettingType;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.FanSettingType;
import com.calvoza.dcc.configuration.LightType;
import com.calvoza.dcc.configuration.PantographSettingType;
import com.calvoza.dcc.configuration.PowerPackSettingType;
import com.calvoza.dcc.configuration.ServoSettingType;
import com.calvoza.dcc.configuration.SmokeSettingType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses describe the decoder through the constructor arguments and the three abstract
 * methods. Index values from maxIndex upward address alternate slots rather than outputs of their
 * own.
 */
public abstract class EsuOutputDevicesConfiguration {
    private static Logger LOGGER = LoggerFactory.getLogger(EsuOutputDevicesConfiguration.class);

    /**
     * The CV of an output's slice that holds each device setting, after the ESU decoder manuals:
     * the switching on and off delays share one CV, the automatic switch off time has its own, the
     * speed (fan speed, coupler force, servo speed...) sits in the brightness CV, and the
     * acceleration and braking times in the first and second special function CVs. Settings are
     * matched by constant name, which every device's setting type shares.
     */
    private static final Map<String, EsuLightCv> SETTING_CVS = Map.of(
            "SWITCHING_ON_DELAY", EsuLightCv.SWITCHING_ON_OFF_DELAYS,
            "SWITCHING_OFF_DELAY", EsuLightCv.SWITCHING_ON_OFF_DELAYS,
            "AUTOMATIC_SWITCH_OFF_DELAY", EsuLightCv.AUTOMATIC_SWITCH_OFF,
            "SPEED", EsuLightCv.BRIGHTNESS,
            "ACCELERATION_TIME", EsuLightCv.SPECIAL_FUNCTION_1,
            "BRAKING_TIME", EsuLightCv.SPECIAL_FUNCTION_2);

    /**
     * The bits of that CV holding the setting: the switching on delay in the low nibble, the
     * switching off delay in the high nibble, the automatic switch off time in the whole CV, and
     * the 0 to 31 values in bits 0 to 4. Other bits are left as stored.
     */
    private static final Map<String, Integer> SETTING_MASKS = Map.of(
            "SWITCHING_ON_DELAY", 0x0F,
            "SWITCHING_OFF_DELAY", 0xF0,
            "AUTOMATIC_SWITCH_OFF_DELAY", 0xFF,
            "SPEED", 0x1F,
            "ACCELERATION_TIME", 0x1F,
            "BRAKING_TIME", 0x1F);

    /**
     * For each device type, the setting types (for light channels, the light types) that a device
     * of that type supports. The set is handed to each device as it is created, and loadSettings
     * reads only the settings in it.
     */
    private EnumSet<LightType> lightChannelSupportedTypes;
    private EnumSet<FanSettingType> fanSupportedSettingTypes;
    private EnumSet<CouplerSettingType> couplerSupportedSettingTypes;
    private EnumSet<PantographSettingType> pantographSupportedSettingTypes;
    private EnumSet<ServoSettingType> servoSupportedSettingTypes;
    private EnumSet<SmokeSettingType> smokeSupportedSettingTypes;
    private EnumSet<PowerPackSettingType> powerPackSupportedSettingTypes;

    /**
     * One list per device type. Each synchronize method removes the index from the other six lists
     * before it finds or creates a device, so after load an output index is in at most one list.
     * An output whose mode changes moves to the new type's list with a fresh device.
     */
    private List<EsuLightChannel> lightChannels = new ArrayList<EsuLightChannel>();
    private List<EsuFan> fans = new ArrayList<EsuFan>();
    private List<EsuCoupler> couplers = new ArrayList<EsuCoupler>();
    private List<EsuSmoke> smokes = new ArrayList<EsuSmoke>();
    private List<EsuServo> servos = new ArrayList<EsuServo>();
    private List<EsuPantograph> pantographs = new ArrayList<EsuPantograph>();
    private List<EsuPowerPack> powerPacks = new ArrayList<EsuPowerPack>();

    /**
     * Count of regular outputs. Indices 0 to maxIndex - 1 are outputs, and the alternate slot of
     * output i is at i + maxIndex.
     */
    private int maxIndex;
    /**
     * Every CV of every regular and alternate slot, added in index order. getVariables returns
     * this list itself, and the per-type configuration classes report it as their full, read and
     * write sequences.
     */
    private List<ConfigurationVariableIdentification> variables = new ArrayList<ConfigurationVariableIdentification>();
    /**
     * Per slot index, its CVs keyed by role. The same map objects are handed to the devices, so a
     * device always addresses the CVs of its own output.
     */
    private Map<Integer, Map<EsuLightCv, ConfigurationVariableIdentification>> indexVariables = new HashMap<Integer, Map<EsuLightCv, ConfigurationVariableIdentification>>();

    /**
     * maxAlternate is the number of alternate slots built after the regular ones. The abstract
     * getVariables(int) is called here, before the subclass constructor body has run, so it must
     * not depend on subclass instance fields.
     */
    protected EsuOutputDevicesConfiguration(int maxIndex, int maxAlternate, EnumSet<LightType> lightChannelSupportedTypes, EnumSet<FanSettingType> fanSupportedSettingTypes, EnumSet<CouplerSettingType> couplerSupportedSettingTypes, EnumSet<PantographSettingType> pantographSupportedSettingTypes, EnumSet<ServoSettingType> servoSupportedSettingTypes, EnumSet<SmokeSettingType> smokeSupportedSettingTypes, EnumSet<PowerPackSettingType> powerPackSupportedSettingTypes) {
        this.maxIndex = maxIndex;
        this.lightChannelSupportedTypes = lightChannelSupportedTypes;
        this.fanSupportedSettingTypes = fanSupportedSettingTypes;
        this.couplerSupportedSettingTypes = couplerSupportedSettingTypes;
        this.pantographSupportedSettingTypes = pantographSupportedSettingTypes;
        this.servoSupportedSettingTypes = servoSupportedSettingTypes;
        this.smokeSupportedSettingTypes = smokeSupportedSettingTypes;
        this.powerPackSupportedSettingTypes = powerPackSupportedSettingTypes;

        // With maxIndex 8 and maxAlternate 2, slots 0 to 9 are built, and slots 8 and 9 are the
        // alternates of outputs 0 and 1.
        for (int index = 0; index < maxIndex + maxAlternate; index++) {
            Map<EsuLightCv, ConfigurationVariableIdentification> lst = getVariables(index);
            indexVariables.put(index, lst);
            variables.addAll(lst.values());
        }
    }

    public List<ConfigurationVariableIdentification> getVariables() {
        return variables;
    }

    public void reset(DecoderConfigurationStorage storage) {

    }

    /**
     * Only regular outputs are read here, since alternate slots are reached through the light
     * channel that owns them. An existing device is reused with its settings map intact, so a
     * setting whose CV has no value keeps its earlier value.
     */
    public void load(DecoderConfigurationStorage storage)  {
        /* Process regular outputs only */
        for (int index = 0; index < maxIndex; index++) {
            Map<EsuLightCv, ConfigurationVariableIdentification> cvs = indexVariables.get(index);

            ConfigurationVariableIdentification cvId = cvs.get(EsuLightCv.MODE_SELECT_CV);
            Integer rawModeSelect =  storage.getVariableValue(cvId);
            // A mode select with no stored value leaves this output's current device, if any, as
            // it is.
            if (rawModeSelect == null) continue;

            // fromKey gives null for a value that matches no mode. Such an output is logged and
            // skipped, again keeping whatever device it had.
            EsuLightMode mode = EsuLightMode.fromKey(rawModeSelect);
            if (mode == null) {
                LOGGER.error("Invalid MODE SELECT for ESU OUTPUT CONFIGURATION [{}] : [{}] from CV [{}]", index, rawModeSelect, cvId);
                continue;
            }

            LOGGER.debug("ESU output [{}] is mapped to [{}]", getSignalIdentifier(index), mode.getDeviceType());

            // The mode's device type selects the list the output is moved into. The device then
            // reloads its settings from the same output's CVs.
            switch (mode.getDeviceType()) {
                case LIGHT: {
                    EsuLightChannel lightChannel = synchronizeLightChannel(index);
                    lightChannel.load(storage);
                    break;
                }
                case FAN: {
                    EsuFan fan = synchronizeFan(index);
                    fan.load(storage);
                    break;
                }
                case COUPLER: {
                    EsuCoupler coupler = synchronizeCoupler(index);
                    coupler.load(storage);
                    break;
                }
                case PANTOGRAPH: {
                    EsuPantograph pantograph = synchronizePantograph(index);
                    pantograph.load(storage);
                    break;
                }
                case SERVO: {
                    EsuServo servo = synchronizeServo(index);
                    servo.load(storage);
                    break;
                }
                case SMOKE: {
                    EsuSmoke smoke = synchronizeSmoke(index);
                    smoke.load(storage);
                    break;
                }
                case POWER_PACK: {
                    EsuPowerPack powerPack = synchronizePowerPack(index);
                    powerPack.load(storage);
                }
            }
        }
    }

    /**
     * The reverse of load: every device assigned to an output writes its settings back into that
     * output's CVs.
     */
    public void store(DecoderConfigurationStorage storage) {
        // Device types are written one after another. Once load has run, each output sits in one
        // list, so a single device writes a given output's CVs in one pass.
        for (EsuLightChannel lightChannel : lightChannels) {
            lightChannel.store(storage);
        }
        for (EsuFan fan : fans) {
            fan.store(storage);
        }
        for (EsuCoupler coupler : couplers) {
            coupler.store(storage);
        }
        for (EsuPantograph pantograph : pantographs) {
            pantograph.store(storage);
        }
        for (EsuServo servo : servos) {
            servo.store(storage);
        }
        for (EsuSmoke smoke : smokes) {
            smoke.store(storage);
        }
        for (EsuPowerPack powerPack : powerPacks) {
            powerPack.store(storage);
        }
    }

    /**
     * Loads a device's supported settings from its output's CVs. A setting whose CV has no value
     * keeps its current value.
     */
    static <T extends Enum<T>> void loadSettings(EnumSet<T> supportedTypes, Map<T, Integer> settings, Map<EsuLightCv, ConfigurationVariableIdentification> variables, DecoderConfigurationStorage storage) {
        // A setting type with no entry in SETTING_CVS is never read. This covers any constant name
        // other than the six listed.
        for (T type : supportedTypes) {
            EsuLightCv cv = SETTING_CVS.get(type.name());
            Integer value = cv == null ? null : storage.getVariableValue(variables.get(cv));
            if (value != null) {
                // SETTING_CVS and SETTING_MASKS share the same keys, so a setting that found a CV
                // always finds a mask.
                int mask = SETTING_MASKS.get(type.name());
                // The value is isolated by the mask and shifted down to bit 0. For
                // SWITCHING_OFF_DELAY with a stored 0x5A, the mask is 0xF0 with 4 trailing zeros,
                // so (0x5A & 0xF0) >> 4 = 5. For SPEED the same byte gives 0x5A & 0x1F = 26.
                settings.put(type, (value & mask) >> Integer.numberOfTrailingZeros(mask));
            }
        }
    }

    /**
     * Stores a device's settings into the bits of its output's CVs that hold them. A setting with
     * no CV of its own is not written.
     */
    static <T extends Enum<T>> void storeSettings(Map<T, Integer> settings, Map<EsuLightCv, ConfigurationVariableIdentification> variables, DecoderConfigurationStorage storage) {
        // Settings are taken from the map as they stand, so a type that was never loaded or set is
        // not written. A null value is skipped as well.
        for (Map.Entry<T, Integer> entry : settings.entrySet()) {
            EsuLightCv cv = SETTING_CVS.get(entry.getKey().name());
            if (cv != null && entry.getValue() != null) {
                int mask = SETTING_MASKS.get(entry.getKey().name());
                // The value is shifted up into its field and then masked. SWITCHING_OFF_DELAY 5
                // gives 5 << 4 = 0x50. A value too wide for its field loses its high bits: 20 << 4
                // = 0x140, masked to 0x40, which reads back as 4.
                storage.updateVariableBits(variables.get(cv), mask, (entry.getValue() << Integer.numberOfTrailingZeros(mask)) & mask);
            }
        }
    }

    /**
     * These getters return the lists themselves, not copies. The per-type configuration classes
     * iterate them, and any change made through them is what store later writes.
     */
    public List<EsuLightChannel> getLightChannels() {
        return lightChannels;
    }

    public List<EsuFan> getFans() {
        return fans;
    }

    public List<EsuCoupler> getCouplers() {
        return couplers;
    }

    public List<EsuSmoke> getSmokes() {
        return smokes;
    }

    public List<EsuServo> getServos() {
        return servos;
    }

    public List<EsuPantograph> getPantographs() {
        return pantographs;
    }

    public List<EsuPowerPack> getPowerPacks() {
        return powerPacks;
    }

    /**
     * Labels each device created for this index and the debug line written by load.
     */
    protected abstract SignalIdentifier getSignalIdentifier(int index);
    /**
     * Asked only when a light channel is created. When true, the channel also gets the CVs of slot
     * index + maxIndex.
     */
    protected abstract boolean isWithAlternate(int index);

    /**
     * Called once for each slot from the constructor. The returned map is kept and shared with
     * every device later built for that slot.
     */
    protected abstract Map<EsuLightCv, ConfigurationVariableIdentification> getVariables(int index);

    /**
     * Removes the first channel with this index. While load keeps one device per index, that is
     * the only one.
     */
    private void removeLightChannel(int index) {
        EsuLightChannel toRemove = null;
        for (EsuLightChannel item : lightChannels) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            lightChannels.remove(toRemove);
        }
    }

    /**
     * This is the only device type built with a second CV map, taken from the alternate slot.
     */
    private EsuLightChannel createLightChannel(int index) {
        SignalIdentifier signalIdentifier = getSignalIdentifier(index);
        boolean withAlternate = isWithAlternate(index);
        Map<EsuLightCv, ConfigurationVariableIdentification> baseVariables = indexVariables.get(index);
        Map<EsuLightCv, ConfigurationVariableIdentification> alternateVariables = null;
        // With maxIndex 8, output 1 takes slot 9. If index + maxIndex is not one of the built
        // slots, the lookup gives null and the channel receives no alternate CVs.
        if (withAlternate) {
            alternateVariables = indexVariables.get(index + maxIndex);
        }

        EsuLightChannel result = new EsuLightChannel(lightChannelSupportedTypes, index, baseVariables, alternateVariables, signalIdentifier, withAlternate);
        lightChannels.add(result);
        return result;
    }

    /**
     * The order of steps matters here. The index is cleared from every other type's list first, so
     * it cannot be loaded and stored by two devices. Then an existing channel is reused, keeping
     * its settings.
     */
    private EsuLightChannel synchronizeLightChannel(int index) {
        removeFan(index);
        removeCoupler(index);
        removePantograph(index);
        removeServo(index);
        removeSmoke(index);
        removePowerPack(index);

        //Check if exists
        for (EsuLightChannel item : lightChannels) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        // A new channel starts with the settings that its own load fills in.
        return createLightChannel(index);
    }

    /**
     * Linear search by output index, as in the other remove methods. An index that is absent
     * leaves the list unchanged.
     */
    private void removeFan(int index) {
        EsuFan toRemove = null;
        for (EsuFan item : fans) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            fans.remove(toRemove);
        }
    }

    /**
     * A fan, like every other non-light device, gets only its own output's CVs.
     */
    private EsuFan createFan(int index) {
        EsuFan result = new EsuFan(fanSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        fans.add(result);
        return result;
    }

    /**
     * Same order as for light channels: clear the index from the other six lists, then reuse the
     * fan already at this index or add a new one.
     */
    private EsuFan synchronizeFan(int index) {
        removeLightChannel(index);
        removeCoupler(index);
        removePantograph(index);
        removeServo(index);
        removeSmoke(index);
        removePowerPack(index);

        //Check if exists
        for (EsuFan item : fans) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        // A new fan's settings stay empty until its load reads the CVs.
        return createFan(index);
    }

    /**
     * Removes at most one coupler, the first with this index.
     */
    private void removeCoupler(int index) {
        EsuCoupler toRemove = null;
        for (EsuCoupler item : couplers) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            couplers.remove(toRemove);
        }
    }

    /**
     * Built with the coupler setting types fixed at construction and this output's CV map.
     */
    private EsuCoupler createCoupler(int index) {
        EsuCoupler result = new EsuCoupler(couplerSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        couplers.add(result);
        return result;
    }

    /**
     * Leaves the index in the coupler list alone, so an output that was already a coupler keeps
     * its coupler object and settings.
     */
    private EsuCoupler synchronizeCoupler(int index) {
        removeLightChannel(index);
        removeFan(index);
        removePantograph(index);
        removeServo(index);
        removeSmoke(index);
        removePowerPack(index);

        //Check if exists
        for (EsuCoupler item : couplers) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return createCoupler(index);
    }

    /**
     * Called by every other type's synchronize method, so an output leaving pantograph mode drops
     * its pantograph here.
     */
    private void removePantograph(int index) {
        EsuPantograph toRemove = null;
        for (EsuPantograph item : pantographs) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            pantographs.remove(toRemove);
        }
    }

    /**
     * The new pantograph appears at once in EsuPantographConfiguration, which iterates this same
     * list.
     */
    private EsuPantograph createPantograph(int index) {
        EsuPantograph result = new EsuPantograph(pantographSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        pantographs.add(result);
        return result;
    }

    /**
     * Clears the index from the other device lists before looking for an existing pantograph.
     */
    private EsuPantograph synchronizePantograph(int index) {
        removeLightChannel(index);
        removeFan(index);
        removeCoupler(index);
        removeServo(index);
        removeSmoke(index);
        removePowerPack(index);

        //Check if exists
        for (EsuPantograph item : pantographs) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return createPantograph(index);
    }

    /**
     * Removes the servo at this index, if there is one.
     */
    private void removeServo(int index) {
        EsuServo toRemove = null;
        for (EsuServo item : servos) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            servos.remove(toRemove);
        }
    }

    /**
     * The servo speed is read later from this output's brightness CV through the shared setting
     * tables.
     */
    private EsuServo createServo(int index) {
        EsuServo result = new EsuServo(servoSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        servos.add(result);
        return result;
    }

    /**
     * Keeps an existing servo for this output and drops any other device that held the index.
     */
    private EsuServo synchronizeServo(int index) {
        removeLightChannel(index);
        removeFan(index);
        removeCoupler(index);
        removePantograph(index);
        removeSmoke(index);
        removePowerPack(index);

        //Check if exists
        for (EsuServo item : servos) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return createServo(index);
    }

    /**
     * Removes the smoke unit at this index, if any.
     */
    private void removeSmoke(int index) {
        EsuSmoke toRemove = null;
        for (EsuSmoke item : smokes) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            smokes.remove(toRemove);
        }
    }

    /**
     * Adds a smoke unit bound to this output's CVs and signal.
     */
    private EsuSmoke createSmoke(int index) {
        EsuSmoke result = new EsuSmoke(smokeSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        smokes.add(result);
        return result;
    }

    /**
     * Clears the index from the other six lists, then reuses or creates the smoke unit.
     */
    private EsuSmoke synchronizeSmoke(int index) {
        removeLightChannel(index);
        removeFan(index);
        removeCoupler(index);
        removePantograph(index);
        removeServo(index);
        removePowerPack(index);

        //Check if exists
        for (EsuSmoke item : smokes) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return createSmoke(index);
    }

    /**
     * Called from every other type's synchronize method when the output changes mode.
     */
    private void removePowerPack(int index) {
        EsuPowerPack toRemove = null;
        for (EsuPowerPack item : powerPacks) {
            if (item.getIndex() == index) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) {
            powerPacks.remove(toRemove);
        }
    }

    /**
     * The new power pack appears at once in EsuPowerPackConfiguration, which iterates this same
     * list.
     */
    private EsuPowerPack createPowerPack(int index) {
        EsuPowerPack result = new EsuPowerPack(powerPackSupportedSettingTypes, index, indexVariables.get(index), getSignalIdentifier(index));
        powerPacks.add(result);
        return result;
    }

    /**
     * The last of the seven synchronize methods. It clears the other six lists before reusing or
     * creating the power pack for this output.
     */
    private EsuPowerPack synchronizePowerPack(int index) {
        removeLightChannel(index);
        removeFan(index);
        removeCoupler(index);
        removePantograph(index);
        removeServo(index);
        removeSmoke(index);

        //Check if exists
        for (EsuPowerPack item : powerPacks) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return createPowerPack(index);
    }

}
