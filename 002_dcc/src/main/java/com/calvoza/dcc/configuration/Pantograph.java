/*
 * One pantograph: its index, signal, supported setting types and an integer value for each
 * setting.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.Map;

public interface Pantograph {
  public EnumSet<PantographSettingType> getSupportedSettingTypes();
  public int getIndex();
  public SignalIdentifier getSignal();
  public Map<PantographSettingType, Integer> getSettings();
}
