/*
 * Describes one power pack output: an index, the signal it drives, the setting types it supports,
 * and integer setting values keyed by type.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.Map;

public interface PowerPack {

	public EnumSet<PowerPackSettingType> getSupportedSettingTypes();

	public int getIndex();
	
	public SignalIdentifier getSignal();
	
	public Map<PowerPackSettingType, Integer> getSettings();

}
