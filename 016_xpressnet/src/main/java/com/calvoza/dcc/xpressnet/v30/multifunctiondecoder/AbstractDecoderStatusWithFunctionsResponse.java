/*
 * Extends the base status decoding with function states. After the parent reads bytes 1 and 2,
 * this class splits byte 3 and the two nibbles of byte 4 into three group values. It then tests
 * each managed key's bit mask against the group value its FunctionKey group selects. The buffer
 * must therefore hold at least five bytes.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;

import java.util.EnumSet;

/**
 * Create a Response that includes the Decoder Status Response, and also the Function Status
 */
public abstract class AbstractDecoderStatusWithFunctionsResponse extends AbstractDecoderStatusResponse
{
    private static final EnumSet<FunctionKey> MANAGED_KEYS = EnumSet.of(
            FunctionKey.F00, FunctionKey.F01, FunctionKey.F02, FunctionKey.F03, FunctionKey.F04,
            FunctionKey.F05, FunctionKey.F06, FunctionKey.F07, FunctionKey.F08,
            FunctionKey.F09, FunctionKey.F10, FunctionKey.F11, FunctionKey.F12);
    private EnumSet<FunctionKey> enabledKeys;

    public AbstractDecoderStatusWithFunctionsResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
        this.enabledKeys = EnumSet.noneOf(FunctionKey.class);

        // Byte 4 carries two groups. For example, 0x21 gives group2 = 0x01 and group3 = 0x02.
        byte group1 = xpressBuffer[3];
        byte group2 = (byte)(xpressBuffer[4] & 0x0F);
        byte group3 = (byte)(xpressBuffer[4] >> 4);

        for(FunctionKey key : MANAGED_KEYS)
        {
            // The switch has no default branch, so a managed key whose group is not one of these
            // three is never added.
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
     * Returns the set itself, not a copy, so changes a caller makes show up in this response.
     */
    public EnumSet<FunctionKey> getEnabledKeys() {
        return enabledKeys;
    }
}
