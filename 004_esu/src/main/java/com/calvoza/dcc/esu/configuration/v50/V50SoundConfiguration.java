/*
 * Holds a sound decoder's volume settings in memory and moves them to and from a
 * DecoderConfigurationStorage. The constructor builds one master volume CV and 32 slot CVs and
 * registers each with the base class through addVariable. The same slot list then drives load,
 * store and getSoundSlots. load overwrites a field only when storage returns a value, while store
 * writes every field back unconditionally, so a store before any load writes the starting values,
 * 0 for the master volume. getDefaultMapping hands out one of three fixed number-to-usage tables,
 * chosen by energy type.
 */
package com.calvoza.dcc.esu.configuration.v50;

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
 * Sound configuration with one master volume and 32 slot volumes, each tied to its own CV. load
 * copies non-null stored values into these fields, and store writes them back.
 */
public class V50SoundConfiguration extends AbstractDecoderConfiguration implements SoundConfiguration {

	/**
	 * Upper bound reported to callers by getMasterVolumeMax; the lower bound reported by
	 * getMasterVolumeMin is 0.
	 */
	private static int MASTER_VOLUME_MAX = 192;
	
	/**
	 * Passed as the last constructor argument of every slot, so all 32 slots receive the same
	 * value.
	 */
	private static int CHANNEL_VOLUME_MAX = 128;
	
	/**
	 * Given, together with PAGE_OFFSET and the slot's own CV number, to every slot CV
	 * identification; the master volume CV is built without either.
	 */
	private static int PAGE_NUMBER = 16;
	
	private static int PAGE_OFFSET = 1;
	
	/**
	 * The three default tables are filled once in the static block and returned as they are by
	 * getDefaultMapping, never copied.
	 */
	private static Map<Integer, SoundUsage> STEAM_MAPPING = new HashMap<Integer, SoundUsage>();
	
	private static Map<Integer, SoundUsage> DIESEL_MAPPING = new HashMap<Integer, SoundUsage>();
	
	private static Map<Integer, SoundUsage> ELECTRICITY_MAPPING = new HashMap<Integer, SoundUsage>();
	
	static {
		// The steam table has keys 1 to 18 plus 24; keys 19 to 23 have no entry, so looking them
		// up with get returns null.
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
		
		// The diesel and electricity tables hold the same 18 entries. Keys 1, 2, 7, 8, 10, 11, 13
		// and 15 to 18 match steam, and keys 3 to 6, 9, 12 and 14 differ from it. Neither table
		// has key 24.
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
	 * The master volume lives in CV 63, built with the short constructor that takes no page number
	 * or offset.
	 */
	private ConfigurationVariableIdentification masterVolumeVariable = new ConfigurationVariableIdentification(
				63, false, false
			);
	
	/**
	 * Starts at 0 and changes only through load or setMasterVolume.
	 */
	private int masterVolume;
	
	/**
	 * Filled once in the constructor and handed out live by getSoundSlots, so any change a caller
	 * makes to the list also affects what load and store walk over.
	 */
	private List<SoundSlot> soundSlots = new ArrayList<>();
	
	public V50SoundConfiguration() {
		super(DecoderConfigurationType.SOUND);
		
		// Slot CV numbers step by 8, so slot n uses 259 + 8 × (n − 1). Slot 2 uses 267, and slot
		// 32 uses 259 + 248 = 507. Each slot also gets its number 1 to 32 and the SoundKey with
		// that number.
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 259, false,  false), 1, SoundKey.SLOT_01, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 267, false,  false), 2, SoundKey.SLOT_02, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 275, false,  false), 3, SoundKey.SLOT_03, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 283, false,  false), 4, SoundKey.SLOT_04, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 291, false,  false), 5, SoundKey.SLOT_05, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 299, false,  false), 6, SoundKey.SLOT_06, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 307, false,  false), 7, SoundKey.SLOT_07, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 315, false,  false), 8, SoundKey.SLOT_08, CHANNEL_VOLUME_MAX));
		
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 323, false,  false), 9, SoundKey.SLOT_09, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 331, false,  false), 10, SoundKey.SLOT_10, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 339, false,  false), 11, SoundKey.SLOT_11, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 347, false,  false), 12, SoundKey.SLOT_12, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 355, false,  false), 13, SoundKey.SLOT_13, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 363, false,  false), 14, SoundKey.SLOT_14, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 371, false,  false), 15, SoundKey.SLOT_15, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 379, false,  false), 16, SoundKey.SLOT_16, CHANNEL_VOLUME_MAX));

		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 387, false,  false), 17, SoundKey.SLOT_17, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 395, false,  false), 18, SoundKey.SLOT_18, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 403, false,  false), 19, SoundKey.SLOT_19, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 411, false,  false), 20, SoundKey.SLOT_20, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 419, false,  false), 21, SoundKey.SLOT_21, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 427, false,  false), 22, SoundKey.SLOT_22, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 435, false,  false), 23, SoundKey.SLOT_23, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 443, false,  false), 24, SoundKey.SLOT_24, CHANNEL_VOLUME_MAX));

		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 451, false,  false), 25, SoundKey.SLOT_25, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 459, false,  false), 26, SoundKey.SLOT_26, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 467, false,  false), 27, SoundKey.SLOT_27, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 475, false,  false), 28, SoundKey.SLOT_28, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 483, false,  false), 29, SoundKey.SLOT_29, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 491, false,  false), 30, SoundKey.SLOT_30, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 499, false,  false), 31, SoundKey.SLOT_31, CHANNEL_VOLUME_MAX));
		soundSlots.add(new EsuSoundSlot(new ConfigurationVariableIdentification(PAGE_NUMBER, PAGE_OFFSET, 507, false,  false), 32, SoundKey.SLOT_32, CHANNEL_VOLUME_MAX));
		
		// The master volume CV is registered first, before the slot loop below.
		addVariable(masterVolumeVariable);
		for(SoundSlot slot : soundSlots) {
			// Every slot CV is registered after the master volume CV, in list order.
			addVariable(slot.getVariable());
		}
	}
	
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
	}

	@Override
	public void load(DecoderConfigurationStorage storage) {
		// A null result means storage holds no value for CV 63. The field then keeps its current
		// value, which is 0 for a fresh instance.
		Integer masterValue = storage.getVariableValue(masterVolumeVariable);
		if(masterValue != null) {
			this.masterVolume = masterValue;
		}
		
		for(SoundSlot slot : soundSlots) {
			
			// The cast holds because the constructor adds only EsuSoundSlot instances. Any other
			// SoundSlot type added through the list returned by getSoundSlots would make this line
			// throw ClassCastException.
			EsuSoundSlot esuSlot = (EsuSoundSlot)slot;
			ConfigurationVariableIdentification cv = esuSlot.getVariable();
			Integer cvValue = storage.getVariableValue(cv);
			if(cvValue != null) {
				// The stored value is passed to setVolume exactly as read; no range check happens
				// in this method.
				esuSlot.setVolume(cvValue);
			}
		}		
	}

	@Override
	public void store(DecoderConfigurationStorage storage) {
		// The master volume and each slot volume go back into the CVs load reads them from.
		storage.updateVariableValue(masterVolumeVariable, this.masterVolume);
		// Slots are written in list order, slot 1 first, the same order in which the constructor
		// registered their CVs.
		for(SoundSlot slot : soundSlots) {
			storage.updateVariableValue(slot.getVariable(), slot.getVolume());
		}
	}

	@Override
	public Map<Integer, SoundUsage> getDefaultMapping(EnergyType energyType) {
		// Switching on a null energy type throws NullPointerException. Every type other than STEAM
		// and DIESEL falls to the default branch and gets the electricity table. The returned map
		// is the shared static instance, so a change made through it is seen by every caller and
		// every instance.
		switch(energyType) {
			case STEAM: return STEAM_MAPPING;
			case DIESEL: return DIESEL_MAPPING;
			default: return ELECTRICITY_MAPPING;
		}
	}

	@Override
	public boolean isMasterVolumeAvailable() {
		// Fixed to true for this configuration, so the master volume getters and setter always
		// apply here.
		return true;
	}

	@Override
	public int getMasterVolumeMin() {
		return 0;
	}

	@Override
	public int getMasterVolumeMax() {
		return MASTER_VOLUME_MAX;
	}

	@Override
	public int getMasterVolume() {
		return this.masterVolume;
	}

	@Override
	public void setMasterVolume(int value) {
		// A value equal to the current one leaves the field untouched. Any other value is clamped
		// to 0 to 255 before being stored, so 300 becomes 255 and −5 becomes 0.
		if(value != this.masterVolume) {
			if(value > 255) value = 255;
			if(value < 0) value = 0;
			this.masterVolume = value;
		}
	}

	@Override
	public List<SoundSlot> getSoundSlots() {
		// Returns the internal list itself, not a copy, with slot 1 at index 0 and slot 32 at
		// index 31.
		return soundSlots;
	}
}
