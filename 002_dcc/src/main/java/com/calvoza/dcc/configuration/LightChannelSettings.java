/*
 * Settings of one light channel for one light mode: type, effects and the CVs behind them. Callers
 * use reset, load and store to move these settings to and from DecoderConfigurationStorage.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.List;

public interface LightChannelSettings {
  public int getIndex();
  public LightMode getLightMode();
  public LightType getLightType();
  public void setLightType(final LightType v);
  public List<LightEffect> getSettings();
  public List<ConfigurationVariableIdentification> getVariables();
  public boolean isValid();
  public void reset(DecoderConfigurationStorage storage);
  public void load(DecoderConfigurationStorage storage);
  public void store(DecoderConfigurationStorage storage);
}
