/*
 * Decodes the part shared by decoder status responses, reading bytes 1 and 2 of the received
 * buffer once, in the constructor. Byte 1 gives the busy flag and the speed step mode. Byte 2
 * gives the direction and the speed. Subclasses call this constructor first and then read further
 * bytes, so the buffer must hold at least three bytes.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

/**
 * Decoder Status Response - without function status
 */
public abstract class AbstractDecoderStatusResponse extends AbstractXpressNetResponse
{
    private boolean busy;
    private Direction direction;
    private SpeedStepMode speedStepMode;
    private int speed;

    /**
     * The defaults matter only for speedStepMode and busy: direction and speed are always
     * overwritten from byte 2.
     */
    public AbstractDecoderStatusResponse(byte[] xpressBuffer) {
        super(MessageClass.OPERATION, xpressBuffer);
        busy = false;
        direction = Direction.FORWARD;
        speedStepMode = SpeedStepMode.UNKNOWN;
        speed = 0;

        if((xpressBuffer[1] & 0x08)==0x08)
        {
            busy = true;
        }

        // the busy flag shares this byte, so only the low bits select the speed step mode
        switch(xpressBuffer[1] & 0x07)
        {
            case 0x00:
            case 0x01:
                // 14 and 27 speed steps are left UNKNOWN.
                break;
            case 0x02:
                speedStepMode = SpeedStepMode.NMRA_DCC_28;
                break;
            case 0x03:
                speedStepMode = SpeedStepMode.NMRA_DCC_128;
                break;
            // Low-bit values 0x04 to 0x07 also leave the mode UNKNOWN.
            default:
                break;
        }

        // For example, byte 2 = 0x85 gives FORWARD with speed 5, and 0x05 gives REVERSE with speed
        // 5.
        if( (xpressBuffer[2] & 0x80 )==0x80)
        {
            direction = Direction.FORWARD;
        }
        else
        {
            direction = Direction.REVERSE;
        }

        // The speed is the raw 0–127 value and is not scaled to the speed step mode.
        speed = xpressBuffer[2] & 0x7F;
    }

    public boolean isBusy() {
        return busy;
    }

    public Direction getDirection() {
        return direction;
    }

    public SpeedStepMode getSpeedStepMode() {
        return speedStepMode;
    }

    public int getSpeed() {
        return speed;
    }
}
