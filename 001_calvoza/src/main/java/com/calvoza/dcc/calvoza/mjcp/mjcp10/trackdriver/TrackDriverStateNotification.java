/*
 * Decodes a track driver status report into five state values, one per payload byte. Each byte is
 * mapped through the matching enum's fromKey, and the getters return the results unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.ProgrammerState;
import com.calvoza.dcc.core.TrackDriverDccState;
import com.calvoza.dcc.core.TrackDriverOperationState;
import com.calvoza.dcc.core.TrackDriverRailcomState;
import com.calvoza.dcc.core.TrackDriverSmartDccState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverStateNotification extends AbstractMjcpTrackDriverMessage {
    private TrackDriverDccState dccState;
    private TrackDriverRailcomState railcomState;
    private ProgrammerState programmerState;
    private TrackDriverSmartDccState smartDccState;
    private TrackDriverOperationState operationState;

    /**
     * Without a payload none of the five fields is assigned, so every getter returns null.
     */
    public TrackDriverStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.STATE_NOTIFICATION, callback);
    }

    public TrackDriverStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.STATE_NOTIFICATION, callback, payload);

        // The byte order is DCC, RailCom, SmartDCC, programmer, operation. SmartDCC sits at byte 2
        // and programmer at byte 3, which differs from the field declaration order. The payload
        // must hold at least five bytes.
        this.dccState = TrackDriverDccState.fromKey(payload[0]);
        this.railcomState = TrackDriverRailcomState.fromKey(payload[1]);
        this.smartDccState = TrackDriverSmartDccState.fromKey(payload[2]);
        this.programmerState = ProgrammerState.fromKey(payload[3]);
        this.operationState = TrackDriverOperationState.fromKey(payload[4]);
    }

    public TrackDriverDccState getDccState() {
        return dccState;
    }

    public TrackDriverRailcomState getRailcomState() {
        return railcomState;
    }

    public ProgrammerState getProgrammerState() {
        return programmerState;
    }

    public TrackDriverSmartDccState getSmartDccState() {
        return smartDccState;
    }

    public TrackDriverOperationState getOperationState() {
        return operationState;
    }
}
