/*
 * Builds a four-byte request giving a decoder address a direction and a 128-step speed; byte 3
 * joins a direction bit with a step value chosen by the running mode.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.core.RunningMode;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class SetSpeedAndDirection128Steps extends AbstractXpressNetRequest {

    public SetSpeedAndDirection128Steps(int address, RunningMode runningMode, Direction direction, byte speed) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_SPEED_AND_DIRECTION_128.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        byte _speed;

        // Speeds above 125 are capped before the offset is added.
        if (speed > 125) {
            speed = 125;
        }

        // Speed 0 becomes step 2, and the cap of 125 becomes 127, the largest value that fits
        // below the direction bit.
        _speed = (byte)(speed + 2);

        byte _direction = (byte)((direction == Direction.FORWARD) ? 0x80 : 0x00);

        // OFF sends step 1 and IDLE sends step 0, ignoring the speed. RUNNING ORs the offset speed
        // with the direction bit, so forward speed 10 gives 0x80 | 12 = 0x8C.
        switch (runningMode) {

            case OFF:
                buffer[3] = (byte)(_direction | 0x01);
                break;

            case IDLE:
                buffer[3] = _direction;
                break;

            case RUNNING:
                buffer[3] = (byte)(_direction | _speed);
                break;
            default:
                break;
        }

        loadXpressNetBuffer(buffer);

    }

}
