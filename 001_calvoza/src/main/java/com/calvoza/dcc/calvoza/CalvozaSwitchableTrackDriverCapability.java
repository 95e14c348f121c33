/*
 * Switchable track driver capability for the given type, always passing true to the superclass
 * constructor.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.SwitchableTrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;

public class CalvozaSwitchableTrackDriverCapability
	extends SwitchableTrackDriverCapability
{
	public CalvozaSwitchableTrackDriverCapability(TrackDriverCapabilityType type)
	{
		super(type, true);
	}
}
