/*
 * Builds a four-byte request giving a decoder address a direction and a 28-step speed; byte 3
 * holds the direction in bit 7 and a five-bit step split across bits 0 to 4.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.core.RunningMode;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class SetSpeedAndDirection28Steps extends AbstractXpressNetRequest {

    public SetSpeedAndDirection28Steps(int address, RunningMode runningMode, Direction direction, byte speed) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_SPEED_AND_DIRECTION_28.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        byte _speed, _bit4;

        // The cap of 27 keeps speed + 4 at or below 31, so the step fits in five bits.
        if (speed > 27) {
            speed = 27;
        }

        // the lowest bit of the step value is sent in bit 4, the rest in bits 0-3
        _speed = (byte)(speed + 4);
        // For speed 5 the step is 9: bit 0 moves to bit 4 as 0x10, the shift leaves 4, and running
        // forward sends 0x80 | 0x10 | 0x04 = 0x94.
        _bit4 = (byte)((_speed & 0x01) << 4);
        _speed = (byte)(_speed >> 1);

        byte _direction = (byte)((direction == Direction.FORWARD) ? 0x80 : 0x00);

        switch (runningMode) {

            case OFF:
                buffer[3] = (byte)(_direction | 0x01);
                break;

            case IDLE:
                buffer[3] = (byte)(_direction | 0x00);
                break;

            case RUNNING:
                buffer[3] = (byte)(_direction | _bit4 | _speed);
                break;
        }

        loadXpressNetBuffer(buffer);

    }

}
