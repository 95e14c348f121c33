/*
 * Holds motor-control settings for a decoder as plain in-memory values, registering the five motor
 * variables at construction while its reset, load and store leave both storage and fields
 * untouched; the values change only through the setters.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.MotorControlConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.StandardConfigurationVariable;

public class NmraMotorControlConfiguration
      extends AbstractDecoderConfiguration
      implements MotorControlConfiguration {

   /**
    * Each setting starts at zero and is set only through its setter.
    */
   private int voltageMin = 0;
   private int voltageMid = 0;
   private int voltageMax = 0;
   private int voltageKickStart = 0;
   private int pwmPeriod = 0;
   private boolean autoTuneAvailable = false;

   /**
    * The auto-tune flag is fixed here and has no setter.
    */
   public NmraMotorControlConfiguration(boolean autoTuneAvailable) {
      super(DecoderConfigurationType.MOTOR_CONTROL);

      this.autoTuneAvailable = autoTuneAvailable;

      addVariable(StandardConfigurationVariable.MOTOR_VOLTAGE_MIN.identifier());
      addVariable(StandardConfigurationVariable.MOTOR_VOLTAGE_MID.identifier());
      addVariable(StandardConfigurationVariable.MOTOR_VOLTAGE_MAX.identifier());
      addVariable(StandardConfigurationVariable.MOTOR_VOLTAGE_KICK_START.identifier());
      addVariable(StandardConfigurationVariable.MOTOR_PWM_PERIOD.identifier());
   }

   /**
    * Empty: storage is not read or written, and the fields keep their values.
    */
   @Override
   public void reset(DecoderConfigurationStorage storage) {
   }

   @Override
   public void load(DecoderConfigurationStorage storage) {
   }

   @Override
   public void store(DecoderConfigurationStorage storage) {
   }

   @Override
   public int getVoltageMin() {
      return voltageMin;
   }

   @Override
   public void setVoltageMin(int value) {
      this.voltageMin = value;
   }

   @Override
   public int getVoltageMid() {
      return voltageMid;
   }

   @Override
   public void setVoltageMid(int value) {
      this.voltageMid = value;
   }

   @Override
   public int getVoltageMax() {
      return voltageMax;
   }

   @Override
   public void setVoltageMax(int value) {
      this.voltageMax = value;
   }

   @Override
   public int getVoltageKickStart() {
      return voltageKickStart;
   }

   @Override
   public void setVoltageKickStart(int value) {
      this.voltageKickStart = value;
   }

   @Override
   public int getPwmPeriod() {
      return pwmPeriod;
   }

   @Override
   public void setPwmPeriod(int value) {
      this.pwmPeriod = value;
   }

   @Override
   public boolean isAutoTuneAvailable() {
      return autoTuneAvailable;
   }
}
