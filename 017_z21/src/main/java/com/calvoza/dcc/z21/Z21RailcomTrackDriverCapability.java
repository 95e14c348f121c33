/*
 * Switchable RailCom capability of the track driver, created with false as its initial argument.
 */
package com.calvoza.dcc.z21;

import com.calvoza.dcc.core.SwitchableTrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;

public class Z21RailcomTrackDriverCapability extends SwitchableTrackDriverCapability {

    public Z21RailcomTrackDriverCapability() {
        super(TrackDriverCapabilityType.RAILCOM, false);
    }

}
