/*
 * Describes one smoke output: an index, the signal it drives, its supported setting types, and
 * integer setting values keyed by type.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.Map;

public interface Smoke {

	public EnumSet<SmokeSettingType> getSupportedSettingTypes();

	public int getIndex();
	
	public SignalIdentifier getSignal();
	
	public Map<SmokeSettingType, Integer> getSettings();

}
