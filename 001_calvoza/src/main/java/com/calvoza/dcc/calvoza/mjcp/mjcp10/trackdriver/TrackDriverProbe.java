/*
 * Probes a track driver by sending a settings request, then turns the reported capabilities into
 * switchable capability objects and returns a new track driver device built from them, or null
 * when no response arrives.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.TrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaSwitchableTrackDriverCapability;
import com.calvoza.dcc.calvoza.CalvozaTrackDriver;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

public class TrackDriverProbe extends AbstractDeviceProbe {
	public TrackDriverProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int psBusAddr, int psDevAddr,
			HardwareInformation hi) {
		super(bus, deviceAddress, deviceType, psBusAddr, psDevAddr, hi);
	}

	@Override
	protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int psBusAddr, int psDevAddress,
			HardwareInformation hardwareInformation) {
		AbstractMjcpMessage message = new TrackDriverGetSettings();
		// Sends one request through transaction with a timeout argument of 1000; a reply of any
		// other message type would throw on the cast.
		TrackDriverGetSettingsResponse response = (TrackDriverGetSettingsResponse)transaction(message, 1000L);
		if (response == null) {
			LOGGER.error("No response for track driver capabilities");
			return null;
		}
		// The array is sized to the available set, so capabilities that are enabled but not
		// available are dropped; EnumSet iterates in enum declaration order, which fixes the array
		// order.
		TrackDriverCapability[] tdCapabilities = new TrackDriverCapability[response.getAvailableCapabilities().size()];
		int i = 0;
		for (TrackDriverCapabilityType capabilityType : response.getAvailableCapabilities()) {
			CalvozaSwitchableTrackDriverCapability capability = new CalvozaSwitchableTrackDriverCapability(capabilityType);
			if (response.getEnabledCapabilities().contains(capabilityType))
				capability.setEnabled(true);
			tdCapabilities[i++] = capability;
		}
		return new CalvozaTrackDriver(bus, deviceAddress, psBusAddr, psDevAddress, hardwareInformation, tdCapabilities);
	}
}
