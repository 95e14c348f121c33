/*
 * One fan output: its index, signal, supported setting types and a map of setting values by type.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.Map;

public interface Fan {
    EnumSet<FanSettingType> getSupportedSettingTypes();
    int getIndex();
    SignalIdentifier getSignal();
    Map<FanSettingType, Integer> getSettings();
}
