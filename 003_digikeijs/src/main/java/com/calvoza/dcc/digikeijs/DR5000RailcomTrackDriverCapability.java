/*
 * Declares the DR5000 track driver's RAILCOM capability as switchable, passing false to its
 * superclass.
 */
package com.calvoza.dcc.digikeijs;

import com.calvoza.dcc.core.SwitchableTrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;

public class DR5000RailcomTrackDriverCapability extends SwitchableTrackDriverCapability {

	public DR5000RailcomTrackDriverCapability() {
		super(TrackDriverCapabilityType.RAILCOM, false);
	}

}
