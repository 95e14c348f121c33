/*
 * One light output channel: its index, signal, supported light types and settings.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.List;

public interface LightChannel {
  public EnumSet<LightType> getSupportedTypes();
  public int getIndex();
  public SignalIdentifier getSignal();
  public List<LightChannelSettings> getSettings();
}
