/*
 * Base for one light channel's settings. The constructor fixes the index and light mode.
 * Subclasses and callers can change the light type and the effect list.
 */
package com.calvoza.dcc.configuration;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractLightChannelConfiguration implements LightChannelSettings {


	private int index;
	private LightMode lightMode;
	/**
	 * Null until setLightType or a subclass assigns it.
	 */
	protected LightType lightType = null;
	protected List<LightEffect> settings = new ArrayList<LightEffect>();

	protected AbstractLightChannelConfiguration(int index, LightMode lightingMode) {
		this.index = index;
		this.lightMode = lightingMode;
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public LightMode getLightMode() {
		return this.lightMode;
	}

	@Override
	public LightType getLightType() {
		return this.lightType;
	}

	@Override
	public void setLightType(LightType value) {
		this.lightType = value;
	}

	/**
	 * Returns the live list, so a caller's additions or removals change this channel's effects
	 * directly.
	 */
	@Override
	public List<LightEffect> getSettings() {
		return this.settings;
	}
}
