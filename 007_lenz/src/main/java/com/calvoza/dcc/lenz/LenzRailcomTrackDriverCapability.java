/*
 * Provides a Lenz track driver capability of type RAILCOM, built on
 * SwitchableTrackDriverCapability with false passed as its flag.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.SwitchableTrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;

public class LenzRailcomTrackDriverCapability extends SwitchableTrackDriverCapability
{
    public LenzRailcomTrackDriverCapability()
    {
        super(TrackDriverCapabilityType.RAILCOM, false);
    }
}
