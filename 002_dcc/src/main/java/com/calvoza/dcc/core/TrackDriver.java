package com.calvoza.dcc.core;

import java.util.Collection;
import java.util.Set;

/**
 * Represents a track driver.
 */
public interface TrackDriver extends Device {

	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addTrackDriverListener(TrackDriverListener listener);

	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeTrackDriverListener(TrackDriverListener listener);

	/**
	 * Gets the track driver lock state.
	 *
	 * @return the track driver lock status
	 */
	public TrackDriverLockState getTrackDriverLockState();

	/**
	 * Gets the current DCC state of the track driver.
	 * 
	 * @return the driver DCC state
	 */
	public TrackDriverDccState getTrackDriverDccState();

	/**
	 * Gets the current RailCom state of the track driver.
	 * 
	 * @return the driver RailCom state
	 */
	public TrackDriverRailcomState getTrackDriverRailcomState();

	/**
	 * Sets the track driver enabled and disabled capabilities.
	 *
	 * @param capabilities
	 *            the capabilities
	 */
	public void setEnabledCapabilities(Set<TrackDriverCapabilityType> capabilities);

	/**
	 * Sets the current RailCom state of the track driver.
	 *
	 * @param state the driver RailCom state
	 */
	public void setTrackDriverRailcomState(TrackDriverRailcomState state);

	/**
	 * Gets the capabilities.
	 *
	 * @return the capabilities
	 */
	public Collection<TrackDriverCapability> getCapabilities();

	/**
	 * Gets the dcc bandwidth sensor.
	 *
	 * @return the dcc bandwidth sensor
	 */
	public TrackDriverSensor getDccBandwidthSensor();

	/**
	 * Gets the rail com bandwidth sensor.
	 *
	 * @return the rail com bandwidth sensor
	 */
	public TrackDriverSensor getRailcomBandwidthSensor();

	/**
	 * Gets the rail com quality sensor.
	 *
	 * @return the rail com quality sensor
	 */
	public TrackDriverSensor getRailcomQualitySensor();

	/**
	 * Gets the current active decoder controllers.
	 *
	 * @return the decoder controllers
	 */
	Collection<DecoderController> getDecoderControllers();

	/**
	 * Gets the decoder controller associated to the given decoder address.
	 *
	 * @param decoderAddress
	 *            the decoder address
	 * @return a corresponding decoder controller, or null if not found
	 */
	public DecoderController getDecoderController(Address decoderAddress);

	/**
	 * Allocate a decoder controller to a given logical decoder. The decoder controller
	 * must be released after use, to free internal allocated resources.
	 * 
	 * @param logicalDecoderAddress
	 *            the logical decoder address to control
	 * @param supportedSpeedSteps
	 *            the supported speed steps
	 * @param secondDecoderController
	 *            indicates if we want a possible second controller
	 * 
	 * @return the resulting decoder controller
	 */
	public DecoderController allocateDecoderController(Address logicalDecoderAddress, SpeedStepMode supportedSpeedSteps, boolean secondDecoderController);
	
	/**
	 * Unallocate a decoder controller.
	 *
	 * @param decoderController
	 *            the decoder controller
	 */
	public void releaseDecoderController(DecoderController decoderController);

	/**
	 * Gets the current programmer state of the track driver. Only makes sense
	 * if the driver is in service mode.
	 *
	 * @return the driver programmer state
	 */
	public ProgrammerState getProgrammerState();

	/**
	 * Locks the programmer for exclusive use. This is only useful for track
	 * drivers according to the DCC standard (that means every DCC track driver
	 * except for the calvoZa dual driver, which can have two independant
	 * programmers).
	 */
	public void lockProgrammer();
	
	/**
	 * Unlocks the programmer.
	 */
	public void unlockProgrammer();

	/**
	 * Power off the track and switch to off mode.
	 */
	public void enterOffMode();
	
	/**
	 * Power on the track and switch to operation mode.
	 */
	public void enterOperationMode();
	
	/**
	 * Power on the track and switch to service mode.
	 */
	public void enterServiceMode();
	
	/**
	 * Reads a specific configuration variable.
	 *
	 * @param decoderAddress the decoder address (for operation mode reading)
	 * @param variable the variable
	 * 
	 * @return the resulting value
	 * 
	 * @throws ProgrammerException if the operation failed
	 */
	public Integer readConfigurationVariable(Address decoderAddress, ConfigurationVariableIdentification variable) 
			throws ProgrammerException;

	/**
	 * Writes a specific configuration variable.
	 *
	 * @param decoderAddress the decoder address (for operation mode writing)
	 * @param variable the variable
	 * @param value the value
	 * 
	 * @throws ProgrammerException if the operation failed
	 */
	public void writeConfigurationVariable(Address decoderAddress, ConfigurationVariableIdentification variable, Integer value)
			throws ProgrammerException;
}
