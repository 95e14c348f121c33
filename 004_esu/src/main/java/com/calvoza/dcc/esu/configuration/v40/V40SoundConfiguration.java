/*
 * Models the decoder's sound settings: one master volume kept in CV 63 and 24 sound slots, each
 * slot holding its own volume CV. The constructor builds the slots in order, then registers the
 * master CV and each slot CV through addVariable. load copies values from a
 * DecoderConfigurationStorage into masterVolume and the slots, skipping any CV for which storage
 * returns null. store writes the current values back to the same CVs. getDefaultMapping returns a
 * fixed table from slot number to SoundUsage, chosen by energy type, and getSoundSlots exposes the
 * slot list itself.
 */
package com.calvoza.dcc.esu.configuration.v40;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.SoundConfiguration;
import com.calvoza.dcc.configuration.SoundKey;
import com.calvoza.dcc.configuration.SoundSlot;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.esu.configuration.EsuSoundSlot;
import com.calvoza.trainopedia.common.types.EnergyType;
import com.calvoza.trainopedia.common.types.SoundUsage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ESU V4 sound configuration.
 * <p/>
 * Provides a master volume and 24 sound slots, each with its own volume CV, together with the
 * default slot mappings for steam, diesel and electric engines.
 */
public class V40SoundConfiguration extends AbstractDecoderConfiguration
    implements SoundConfiguration
{
    /**
     * getMasterVolumeMax reports MASTER_VOLUME_MAX, and CHANNEL_VOLUME_MAX is passed to every slot
     * as its last constructor argument.
     */
    private static int MASTER_VOLUME_MAX = 192;
    private static int CHANNEL_VOLUME_MAX = 128;

    /**
     * Every slot volume CV is created with page 16 and offset 1. The light-channel configuration
     * uses page 16 with offset 0 for CVs that also start at 259.
     */
    private static int PAGE_NUMBER = 16;
    private static int PAGE_OFFSET = 1;

    /**
     * Keys are slot numbers and values are the default sound for that slot. These static maps are
     * filled once by the static block below and are shared by every instance.
     */
    private static Map<Integer, SoundUsage> STEAM_MAPPING = new HashMap<Integer, SoundUsage>();
    private static Map<Integer, SoundUsage> DIESEL_MAPPING = new HashMap<Integer, SoundUsage>();;
    private static Map<Integer, SoundUsage> ELECTRICITY_MAPPING =
        new HashMap<Integer, SoundUsage>();;

    /**
     * Steam leaves slots 19 to 23 unmapped and puts BOILER on slot 24, while the diesel and
     * electric tables stop at slot 18.
     */
    static
    {
        STEAM_MAPPING.put(1, SoundUsage.ENGINE_ON);
        STEAM_MAPPING.put(2, SoundUsage.ENGINE_OFF);
        STEAM_MAPPING.put(3, SoundUsage.LOCOMOTIVE_WHISTLE);
        STEAM_MAPPING.put(4, SoundUsage.LOCOMOTIVE_BELL);
        STEAM_MAPPING.put(5, SoundUsage.COAL_SHOVELLING);
        STEAM_MAPPING.put(6, SoundUsage.AIR_PUMP);
        STEAM_MAPPING.put(7, SoundUsage.STATION_ANNOUNCE_1);
        STEAM_MAPPING.put(8, SoundUsage.UNCOUPLER);
        STEAM_MAPPING.put(9, SoundUsage.CYLINDER_BLOW);
        STEAM_MAPPING.put(10, SoundUsage.TRAIN_CHIEF_WHISTLE_LONG);
        STEAM_MAPPING.put(11, SoundUsage.SANDING);
        STEAM_MAPPING.put(12, SoundUsage.SAFETY_VALVE);
        STEAM_MAPPING.put(13, SoundUsage.BRAKE);
        STEAM_MAPPING.put(14, SoundUsage.DRAIN_VALVE);
        STEAM_MAPPING.put(15, SoundUsage.CURVE_SQUEAL);
        STEAM_MAPPING.put(16, SoundUsage.TRAIN_CHIEF_WHISTLE_SHORT);
        STEAM_MAPPING.put(17, SoundUsage.RAIL_JOINTS_1);
        STEAM_MAPPING.put(18, SoundUsage.RAIL_JOINTS_2);
        STEAM_MAPPING.put(24, SoundUsage.BOILER);

        DIESEL_MAPPING.put(1, SoundUsage.ENGINE_ON);
        DIESEL_MAPPING.put(2, SoundUsage.ENGINE_OFF);
        DIESEL_MAPPING.put(3, SoundUsage.HORN_1);
        DIESEL_MAPPING.put(4, SoundUsage.HORN_2);
        DIESEL_MAPPING.put(5, SoundUsage.FAN);
        DIESEL_MAPPING.put(6, SoundUsage.COMPRESSOR);
        DIESEL_MAPPING.put(7, SoundUsage.STATION_ANNOUNCE_1);
        DIESEL_MAPPING.put(8, SoundUsage.UNCOUPLER);
        DIESEL_MAPPING.put(9, SoundUsage.AIR_OUTLET);
        DIESEL_MAPPING.put(10, SoundUsage.TRAIN_CHIEF_WHISTLE_LONG);
        DIESEL_MAPPING.put(11, SoundUsage.SANDING);
        DIESEL_MAPPING.put(12, SoundUsage.DOOR);
        DIESEL_MAPPING.put(13, SoundUsage.BRAKE);
        DIESEL_MAPPING.put(14, SoundUsage.STATION_ANNOUNCE_2);
        DIESEL_MAPPING.put(15, SoundUsage.CURVE_SQUEAL);
        DIESEL_MAPPING.put(16, SoundUsage.TRAIN_CHIEF_WHISTLE_SHORT);
        DIESEL_MAPPING.put(17, SoundUsage.RAIL_JOINTS_1);
        DIESEL_MAPPING.put(18, SoundUsage.RAIL_JOINTS_2);

        // Holds the same entries as DIESEL_MAPPING but is a separate map object.
        ELECTRICITY_MAPPING.put(1, SoundUsage.ENGINE_ON);
        ELECTRICITY_MAPPING.put(2, SoundUsage.ENGINE_OFF);
        ELECTRICITY_MAPPING.put(3, SoundUsage.HORN_1);
        ELECTRICITY_MAPPING.put(4, SoundUsage.HORN_2);
        ELECTRICITY_MAPPING.put(5, SoundUsage.FAN);
        ELECTRICITY_MAPPING.put(6, SoundUsage.COMPRESSOR);
        ELECTRICITY_MAPPING.put(7, SoundUsage.STATION_ANNOUNCE_1);
        ELECTRICITY_MAPPING.put(8, SoundUsage.UNCOUPLER);
        ELECTRICITY_MAPPING.put(9, SoundUsage.AIR_OUTLET);
        ELECTRICITY_MAPPING.put(10, SoundUsage.TRAIN_CHIEF_WHISTLE_LONG);
        ELECTRICITY_MAPPING.put(11, SoundUsage.SANDING);
        ELECTRICITY_MAPPING.put(12, SoundUsage.DOOR);
        ELECTRICITY_MAPPING.put(13, SoundUsage.BRAKE);
        ELECTRICITY_MAPPING.put(14, SoundUsage.STATION_ANNOUNCE_2);
        ELECTRICITY_MAPPING.put(15, SoundUsage.CURVE_SQUEAL);
        ELECTRICITY_MAPPING.put(16, SoundUsage.TRAIN_CHIEF_WHISTLE_SHORT);
        ELECTRICITY_MAPPING.put(17, SoundUsage.RAIL_JOINTS_1);
        ELECTRICITY_MAPPING.put(18, SoundUsage.RAIL_JOINTS_2);
    }

    /**
     * Built from a CV number alone, unlike the slot CVs, which also carry page 16 and offset 1.
     */
    private ConfigurationVariableIdentification masterVolumeVariable =
        new ConfigurationVariableIdentification(63, false, false);
    /**
     * Starts at 0 and keeps that value until load finds a value or setMasterVolume changes it.
     * store writes it out in either case.
     */
    private int masterVolume;
    /**
     * The order of insertion is the order callers see from getSoundSlots. Every element is
     * expected to be an EsuSoundSlot, because load casts each one.
     */
    private List<SoundSlot> soundSlots = new ArrayList<SoundSlot>();

    /**
     * Constructor.
     */
    public V40SoundConfiguration()
    {
        // Registers this object under the SOUND configuration type.
        super(DecoderConfigurationType.SOUND);

        // The volume CV of each sound slot is hard coded, one every 8 CVs starting at CV 259.
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 259
            , false
            , false)
            , 1
            , SoundKey.SLOT_01
            , CHANNEL_VOLUME_MAX));
        // Each further slot adds 8 to the CV number: slot n uses 259 + 8 * (n - 1), so slot 2 is
        // 267. The second argument and the SoundKey advance together from 1 to 24.
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 267
            , false
            , false)
            , 2
            , SoundKey.SLOT_02
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 275
            , false
            , false)
            , 3
            , SoundKey.SLOT_03
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 283
            , false
            , false)
            , 4
            , SoundKey.SLOT_04
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 291
            , false
            , false)
            , 5
            , SoundKey.SLOT_05
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 299
            , false
            , false)
            , 6
            , SoundKey.SLOT_06
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 307
            , false
            , false)
            , 7
            , SoundKey.SLOT_07
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 315
            , false
            , false)
            , 8
            , SoundKey.SLOT_08
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 323
            , false
            , false)
            , 9
            , SoundKey.SLOT_09
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 331
            , false
            , false)
            , 10
            , SoundKey.SLOT_10
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 339
            , false
            , false)
            , 11
            , SoundKey.SLOT_11
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 347
            , false
            , false)
            , 12
            , SoundKey.SLOT_12
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 355
            , false
            , false)
            , 13
            , SoundKey.SLOT_13
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 363
            , false
            , false)
            , 14
            , SoundKey.SLOT_14
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 371
            , false
            , false)
            , 15
            , SoundKey.SLOT_15
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 379
            , false
            , false)
            , 16
            , SoundKey.SLOT_16
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 387
            , false
            , false)
            , 17
            , SoundKey.SLOT_17
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 395
            , false
            , false)
            , 18
            , SoundKey.SLOT_18
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 403
            , false
            , false)
            , 19
            , SoundKey.SLOT_19
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 411
            , false
            , false)
            , 20
            , SoundKey.SLOT_20
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 419
            , false
            , false)
            , 21
            , SoundKey.SLOT_21
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 427
            , false
            , false)
            , 22
            , SoundKey.SLOT_22
            , CHANNEL_VOLUME_MAX));
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 435
            , false
            , false)
            , 23
            , SoundKey.SLOT_23
            , CHANNEL_VOLUME_MAX));
        // This is the last slot: 259 + 8 * 23 = 443.
        soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER
            , PAGE_OFFSET
            , 443
            , false
            , false)
            , 24
            , SoundKey.SLOT_24
            , CHANNEL_VOLUME_MAX));

        // This runs after all 24 slots exist, so the loop registers every slot CV. The master CV
        // is added first, followed by the slots in list order.
        addVariable(masterVolumeVariable);
        for (SoundSlot slot : soundSlots)
        {
            addVariable(slot.getVariable());
        }
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.core.AbstractDecoderConfiguration#reset(com.calvoza.dcc.configuration.DecoderConfigurationStorage)
     */
    @Override
    public void reset(DecoderConfigurationStorage storage)
    {
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.core.AbstractDecoderConfiguration#load(com.calvoza.dcc.configuration.DecoderConfigurationStorage)
     */
    @Override
    public void load(DecoderConfigurationStorage storage)
    {
        // Load the master volume.
        Integer masterValue = storage.getVariableValue(masterVolumeVariable);
        // A null for CV 63 leaves masterVolume as it was. A stored value is taken as is, without
        // the 0 to 255 clamp that setMasterVolume applies.
        if (masterValue != null)
        {
            masterVolume = masterValue;
        }

        // Load the individual sound slots.
        EsuSoundSlot esuSlot;
        ConfigurationVariableIdentification cv;
        Integer cvValue;
        // Slots are visited in insertion order, the same order store writes them.
        for (SoundSlot slot : soundSlots)
        {
            esuSlot = (EsuSoundSlot)slot;
            cv = esuSlot.getVariable();
            cvValue = storage.getVariableValue(cv);
            // Each slot is handled on its own: a null for one CV keeps that slot's current volume
            // and does not stop the other slots from loading.
            if (cvValue != null)
            {
                esuSlot.setVolume(cvValue);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.core.AbstractDecoderConfiguration#store(com.calvoza.dcc.configuration.DecoderConfigurationStorage)
     */
    @Override
    public void store(DecoderConfigurationStorage storage)
    {
        // The master volume and each slot volume go back into the CVs load reads them from.
        storage.updateVariableValue(masterVolumeVariable, masterVolume);
        for (SoundSlot slot : soundSlots)
        {
            // Every slot is written in list order with the volume it currently reports, including
            // slots for which load found no stored value.
            storage.updateVariableValue(slot.getVariable(), slot.getVolume());
        }
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#getDefaultMapping(com.calvoza.trainopedia.common.types.EnergyType)
     */
    @Override
    public Map<Integer, SoundUsage> getDefaultMapping(EnergyType energyType)
    {
        // A null energyType makes this switch throw NullPointerException. Every type other than
        // STEAM and DIESEL gets ELECTRICITY_MAPPING. The static map itself is returned, so a
        // change made by one caller is seen by every later call on every instance.
        switch (energyType)
        {
            case STEAM:
                return STEAM_MAPPING;
            case DIESEL:
                return DIESEL_MAPPING;
            default:
                return ELECTRICITY_MAPPING;
        }
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#isMasterVolumeAvailable()
     */
    @Override
    public boolean isMasterVolumeAvailable()
    {
        // Always true, so callers may use the master volume getters and setter below.
        return true;
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#getMasterVolumeMin()
     */
    @Override
    public int getMasterVolumeMin()
    {
        // Together with getMasterVolumeMax, this reports a range of 0 to 192.
        return 0;
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#getMasterVolumeMax()
     */
    @Override
    public int getMasterVolumeMax()
    {
        return MASTER_VOLUME_MAX;
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#getMasterVolume()
     */
    @Override
    public int getMasterVolume()
    {
        // Returns the last value set by load or setMasterVolume, or 0 if neither has run.
        return masterVolume;
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#setMasterVolume(int)
     */
    @Override
    public void setMasterVolume(int value)
    {
        // Setting the current value again changes nothing. Any other value is clamped to 0..255
        // before it is kept, so 300 becomes 255 and -5 becomes 0.
        if (value != masterVolume)
        {
            if (value > 255)
            {
                value = 255;
            }
            if (value < 0)
            {
                value = 0;
            }
            masterVolume = value;
        }
    }

    /* (non-Javadoc)
     * @see com.calvoza.dcc.configuration.SoundConfiguration#getSoundSlots()
     */
    @Override
    public List<SoundSlot> getSoundSlots()
    {
        // Returns the live list, not a copy. Adding or removing entries changes which slots load
        // and store visit, and load requires every added element to be an EsuSoundSlot.
        return soundSlots;
    }
}
