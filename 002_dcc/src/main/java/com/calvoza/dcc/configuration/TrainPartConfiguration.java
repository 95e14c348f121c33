/*
 * Settings for a decoder as one part of a vehicle group: an index, an address role and address,
 * its position among a vehicle count, whether it is reversed, and an animation delay.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.AddressRole;

public interface TrainPartConfiguration extends DecoderConfiguration {

	public int getIndex();

	public AddressRole getAddressRole();

	public Address getAddress();

	/**
	 * Unlike the primary configuration's setter, which takes a plain int, this one takes a whole
	 * Address.
	 */
	public void setAddress(Address address);
	
	public int getVehiclePosition ();

	public void setVehiclePosition (int value);

	public int getVehicleCount ();

	public void setVehicleCount (int value);

	public boolean isVehicleReversed();

	public void setVehicleReversed(boolean value);
	
	public int getVehicleAnimationDelayMS();
	
	public void setVehicleAnimationDelayMS(int value);
		
}
