package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Abstract base.
 * 
 */
public abstract class AbstractLedControllerChannel extends AbstractDeviceChannel implements LedControllerChannel {

	/** Supported types */
	protected EnumSet<LedControllerChannelType> supportedTypes;
	
	/** Channel type */
	protected LedControllerChannelType ledChannelType;
	
	/** Max on level */
	protected int onLevelMax;
	
	/** On level */
	protected int onLevel;
	
	/** Can use sub level */
	protected boolean subLevelEnabled;
	
	/** Sub level max */
	protected int subLevelMax;
	
	/** Sub level */
	protected int subLevel;
	
	/** Use random on delay */
	protected boolean randomOnDelayEnabled;
	
	/** On delay min */
	protected int onDelayMin;
	
	/** On delay max */
	protected int onDelayMax;
	
	/** Use random off delay */
	protected boolean randomOffDelayEnabled;
	
	/** Off delay min */
	protected int offDelayMin;
	
	/** Off delay max */
	protected int offDelayMax;
	
	/** Channel state */
	protected LedControllerChannelState ledChannelState;
	
	/** Settings dirty flag */
	protected boolean dirty;
	
	/**
	 * Create an abstract LED controller channel.
	 * @param device the device
	 * @param address the address
	 */
	protected AbstractLedControllerChannel(
			Device device,
			int address) {
		super(device, address, DeviceChannelType.LED_DRIVER);
		// All types count as supported until loadSupportedTypes narrows the set.
		supportedTypes = EnumSet.allOf(LedControllerChannelType.class);
		ledChannelType = LedControllerChannelType.INCANDESCENT;
		onLevelMax = 0;
		onLevel = 0;
		subLevelEnabled = false;
		subLevelMax = 0;
		subLevel = 0;
		randomOnDelayEnabled = false;
		onDelayMin = 0;
		onDelayMax = 0;
		randomOffDelayEnabled = false;
		offDelayMin = 0;
		offDelayMax = 0;
		ledChannelState = LedControllerChannelState.OFF;
		// A fresh channel is not dirty. Only the public setters set the flag.
		dirty = false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumSet<LedControllerChannelType> getSupportedTypes() {
		// Returns the stored set itself, so changes made by a caller affect this channel.
		return supportedTypes;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public LedControllerChannelType getLedChannelType() {
		return ledChannelType;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLedChannelType(LedControllerChannelType value) {
		// Setters mark dirty only on an actual change. Setting the current value leaves the flag
		// as it was.
		if (ledChannelType != value) {
			ledChannelType = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the channel type.
	 * @param value the value to load
	 */
	protected void loadLedChannelType(LedControllerChannelType value) {
		// load methods store values without touching dirty. Use them for values read back from the
		// device, and the setters for user changes.
		this.ledChannelType = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOnLevelMax() {
		return onLevelMax;
	}
	
	/**
	 * Load the maximum number of levels.
	 * @param value the value to load
	 */
	protected void loadOnLevelMax(int value) {
		this.onLevelMax = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOnLevel() {
		return onLevel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnLevel(int value) {
		// No check against onLevelMax. With a maximum of 10, a value of 15 is stored as 15 and
		// marks dirty.
		if (value != onLevel) {
			onLevel = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the on level.
	 * @param value the value to load
	 */
	protected void loadOnLevel(int value) {
		this.onLevel = value;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSubLevelEnabled() {
		return subLevelEnabled;
	}
	
	/**
	 * Load the sub level enabled.
	 * @param value the value to load
	 */
	protected void loadSubLevelEnabled(boolean value) {
		this.subLevelEnabled = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSubLevelMax() {
		return subLevelMax;
	}
	
	/**
	 * Load the sub level max.
	 * @param value the value to load
	 */
	protected void loadSubLevelMax(int value) {
		this.subLevelMax = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getSubLevel() {
		return subLevel;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setSubLevel(int value) {
		if (subLevel != value) {
			// No check against subLevelMax or subLevelEnabled.
			subLevel = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the sub level value.
	 * @param value the value to load
	 */
	protected void loadSubLevel(int value) {
		this.subLevel = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRandomOnDelayEnabled() {
		return randomOnDelayEnabled;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRandomOnDelayEnabled(boolean value) {
		if (value != randomOnDelayEnabled) {
			randomOnDelayEnabled = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set random on delay value.
	 * @param value the value to load
	 */
	protected void loadRandomOnDelayEnabled(boolean value) {
		this.randomOnDelayEnabled = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOnDelayMin() {
		return onDelayMin;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnDelayMin(int value) {
		if (value != onDelayMin) {
			// Not checked against onDelayMax. A minimum above the maximum is stored as given.
			onDelayMin = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set on delay min value.
	 * @param value the value to load
	 */
	protected void loadOnDelayMin(int value) {
		this.onDelayMin = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOnDelayMax() {
		return onDelayMax;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOnDelayMax(int value) {
		if (onDelayMax != value) {
			onDelayMax = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set on delay max value.
	 * @param value the value to load
	 */
	protected void loadOnDelayMax(int value) {
		this.onDelayMax = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRandomOffDelayEnabled() {
		return randomOffDelayEnabled;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRandomOffDelayEnabled(boolean value) {
		if (value != randomOffDelayEnabled) {
			randomOffDelayEnabled = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set random off delay value.
	 * @param value the value to load
	 */
	protected void loadRandomOffDelayEnabled(boolean value) {
		this.randomOffDelayEnabled = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOffDelayMin() {
		return offDelayMin;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOffDelayMin(int value) {
		if (value != offDelayMin) {
			// Not checked against offDelayMax.
			offDelayMin = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set off delay min value.
	 * @param value the value to load
	 */
	protected void loadOffDelayMin(int value) {
		this.offDelayMin = value;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getOffDelayMax() {
		return offDelayMax;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOffDelayMax(int value) {
		if (offDelayMax != value) {
			offDelayMax = value;
			dirty = true;
		}
	}
	
	/**
	 * Load the set off delay max value.
	 * @param value the value to load
	 */
	protected void loadOffDelayMax(int value) {
		this.offDelayMax = value;
	}
	
	/**
	 * Load the supported types.
	 * @param types the types to load
	 */
	protected void loadSupportedTypes(EnumSet<LedControllerChannelType> types) {
		// The set is stored as passed, not copied.
		this.supportedTypes = types;
	}

	/**
	 * Load the settings.
	 */
	protected void loadSettings(
			LedControllerChannelType ledChannelType,
			int onLevelMax,
			int onLevel,
			boolean subLevelEnabled,
			int subLevelMax,
			int subLevel,
			boolean randomOnDelayEnabled,
			int onDelayMin,
			int onDelayMax,
			boolean randomOffDelayEnabled,
			int offDelayMin,
			int offDelayMax) {
		// Replaces every setting at once without touching dirty, the supported types or the
		// channel state.
		this.ledChannelType = ledChannelType;
		this.onLevelMax = onLevelMax;
		this.onLevel = onLevel;
		this.subLevelEnabled = subLevelEnabled;
		this.subLevelMax = subLevelMax;
		this.subLevel = subLevel;
		this.randomOnDelayEnabled = randomOnDelayEnabled;
		this.onDelayMin = onDelayMin;
		this.onDelayMax = onDelayMax;
		this.randomOffDelayEnabled = randomOffDelayEnabled;
		this.offDelayMin = offDelayMin;
		this.offDelayMax = offDelayMax;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public LedControllerChannelState getLedChannelState() {
		return ledChannelState;
	}
	
	/**
	 * Load the channel state.
	 * @param value the value to load
	 */
	protected void loadLedChannelState(LedControllerChannelState value) {
		this.ledChannelState = value;
	}
	
	/**
	 * Load the channel state.
	 * @param ledChannelState the state to load
	 */
	protected void loadState(LedControllerChannelState ledChannelState) {
		// Only the channel state is loaded. The settings are left unchanged.
		loadLedChannelState(ledChannelState);
	}
}
