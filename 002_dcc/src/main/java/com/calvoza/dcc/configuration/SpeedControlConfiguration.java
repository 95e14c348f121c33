/*
 * Speed settings: which 28-step modes are supported, the selected mode with its setter, and
 * whether 128-step mode is supported.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public interface SpeedControlConfiguration extends DecoderConfiguration {

	public EnumSet<Speed28StepMode> getSpeed28StepSupportedModes();
	
	public Speed28StepMode getCurrentSpeed28StepMode();
	
	public void setCurrentSpeed28StepMode(Speed28StepMode mode);

	public boolean isSpeed128StepModeSupported();

}
