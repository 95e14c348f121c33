/*
 * Packs one vehicle's address, direction, speed step mode, speed, RailCom state, function-group
 * flags and function maps into a fixed 17-byte payload for sending. The other two constructors
 * only forward a received payload or create a message of the same type without decoding anything.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriverRailcomState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverFunctionCommandGroup;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

import java.util.EnumSet;

public class TrackDriverUpdateVehicle extends AbstractMjcpTrackDriverMessage {

    public TrackDriverUpdateVehicle(Address address,
                                    Direction direction,
                                    SpeedStepMode speedStepMode,
                                    int desiredSpeed,
                                    TrackDriverRailcomState railcomState,
                                    EnumSet<TrackDriverFunctionCommandGroup> enabledFunctions,
                                    EnumSet<TrackDriverFunctionCommandGroup> railcomFunctions,
                                    EnumSet<TrackDriverFunctionCommandGroup> smartDccFunctions,
                                    byte[] functionMaps) {
        super(0, 0, TrackDriverMessageType.UPDATE_VEHICLE);

        // The size is fixed at seven header bytes plus ten function map bytes, which occupy
        // positions 7-16.
        byte[] payload = new byte[17];

        // Bytes 0-1 Address
        // Low address is always in byte 0
        // High address is always in byte 1
        if (address.isAddressLong()) {
            payload[0] = (byte) address.getLongAddressLowByte();
            payload[1] = (byte) address.getLongAddressHighByte();
        } else {
            // A short address fills byte 0 alone and byte 1 stays 0. Bit 4 of byte 2 records which
            // form was used.
            payload[0] = (byte) address.getAddressValue();
            payload[1] = 0;
        }

        // Byte 2 Direction, Speed Step Mode, Address Type and Desired Railcom State
        byte byte2 = 0;
        // Direction key sits unshifted at bit 0, speed step key from bit 2, long flag at bit 4,
        // RailCom key from bit 6. With keys 1, 2, long and 1 this gives 1|8|16|64 = 89. The
        // compound |= narrows to byte, so RailCom bits above bit 7 are lost.
        byte2 |= direction.getKey();
        byte2 |= (speedStepMode.getKey()<<2);
        byte2 |= (address.isAddressLong() ? 1 : 0)<<4;
        byte2 |= (railcomState.getKey()<<6);
        // Byte 3 below takes desiredSpeed cast to byte, so only the low eight bits are sent; a
        // speed of 300 would arrive as 44.
        payload[2] = byte2;

        // Byte 3
        payload[3] = (byte) desiredSpeed;

        // Byte 4 Enabled Function Command Groups
        byte byte4 = 0;
        // Each set's keys are OR-ed into one byte: enabled groups into byte 4, RailCom groups into
        // byte 5 and SmartDCC groups into byte 6. An empty set leaves its byte at 0.
        for (TrackDriverFunctionCommandGroup item : enabledFunctions) {
            byte4 |= item.getKey();
        }
        payload[4] = byte4;

        // Byte 5 Enabled Railcom Function Groups
        byte byte5 = 0;
        for (TrackDriverFunctionCommandGroup item : railcomFunctions) {
            byte5 |= item.getKey();
        }
        payload[5] = byte5;

        // Enabled SmartDCC Function Groups
        byte byte6 = 0;
        for (TrackDriverFunctionCommandGroup item : smartDccFunctions) {
            byte6 |= item.getKey();
        }
        payload[6] = byte6;

        // Function Maps - Commands F0 ... F?
        int counter = 7;
        // Maps are copied from index 7 on, so at most ten bytes fit. An eleventh byte would hit
        // index 17 and throw ArrayIndexOutOfBoundsException, and a null array throws
        // NullPointerException.
        for (byte item : functionMaps) {
            payload[counter++] = item;
        }

        // Zero out the rest of the function map bytes ...
        for (int i = counter; i < payload.length; i++) {
            // With four map bytes, counter ends at 11 and bytes 11-16 are set to 0.
            payload[i] = 0;
        }

        this.setPayload(payload);
    }

    /**
     * Keeps the received payload as given; no fields are decoded from it.
     */
    public TrackDriverUpdateVehicle(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.UPDATE_VEHICLE, callback, payload);
    }

    public TrackDriverUpdateVehicle(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.UPDATE_VEHICLE, callback);
    }
}
