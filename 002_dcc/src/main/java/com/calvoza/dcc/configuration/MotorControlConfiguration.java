/*
 * Decoder configuration part for motor control, with integer getters and setters for minimum, mid,
 * maximum and kick-start voltage, PWM period, and a flag for auto-tune.
 */
package com.calvoza.dcc.configuration;

public interface MotorControlConfiguration
    extends DecoderConfiguration
{
  public int getVoltageMin();

  public void setVoltageMin(final int v);

  public int getVoltageMid();

  public void setVoltageMid(final int v);

  public int getVoltageMax();

  public void setVoltageMax(final int v);

  public int getVoltageKickStart();

  public void setVoltageKickStart(final int v);

  public int getPwmPeriod();

  public void setPwmPeriod(final int v);

  public boolean isAutoTuneAvailable();
}
