/*
 * Decodes a function-state response into the set of enabled keys. It extends the plain response,
 * not the decoder status classes, so no speed or direction is read. Byte 2 is group 1, the low
 * nibble of byte 3 is group 2, and the high nibble of byte 3 is group 3. The buffer must hold at
 * least four bytes.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

import java.util.EnumSet;

/**
 * Include the Function State value
 */
public class GetFunction0To12StateResponse extends AbstractXpressNetResponse {

    private static final EnumSet<FunctionKey> MANAGED_KEYS = EnumSet.of(
            FunctionKey.F00, FunctionKey.F01, FunctionKey.F02, FunctionKey.F03, FunctionKey.F04,
            FunctionKey.F05, FunctionKey.F06, FunctionKey.F07, FunctionKey.F08,
            FunctionKey.F09, FunctionKey.F10, FunctionKey.F11, FunctionKey.F12);
    private EnumSet<FunctionKey> enabledKeys;

    public GetFunction0To12StateResponse(byte[] xpressBuffer) {
        super(MessageClass.OPERATION, xpressBuffer);
        this.enabledKeys = EnumSet.noneOf(FunctionKey.class);

        byte group1 = xpressBuffer[2];
        byte group2 = (byte)(xpressBuffer[3] & 0x0F);
        // For example, byte 3 = 0x30 gives group2 = 0x00 and group3 = 0x03.
        byte group3 = (byte)(xpressBuffer[3] >> 4);

        for(FunctionKey key : MANAGED_KEYS)
        {
            // Each key is tested against the group value its FunctionKey group selects. Keys of
            // any other group fall through the switch and are never added.
            switch(key.getGroup())
            {
                case F01_F04:
                    if((group1 & key.getBitMask())>0)
                    {
                        enabledKeys.add(key);
                    }
                    break;
                case F05_F08:
                    if((group2 & key.getBitMask())>0)
                    {
                        enabledKeys.add(key);
                    }
                    break;
                case F09_F12:
                    if((group3 & key.getBitMask())>0)
                    {
                        enabledKeys.add(key);
                    }
                    break;
            }
        }
    }

    /**
     * Returns the set itself, so changes a caller makes alter this response.
     */
    public EnumSet<FunctionKey> getEnabledKeys() {
        return enabledKeys;
    }
}
