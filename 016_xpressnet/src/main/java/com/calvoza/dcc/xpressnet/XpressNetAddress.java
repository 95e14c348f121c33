/*
 * Static helpers that turn a locomotive address into its two XpressNet bytes and back; the class
 * cannot be instantiated.
 */
package com.calvoza.dcc.xpressnet;

/**
 * Locomotive address bytes as XpressNet carries them: addresses 1 to 99 are short, with a zero
 * high byte; addresses from 100 up are long, with 0xC0 added to the high byte. For example, 1234
 * is sent as 0xC4 0xD2.
 */
public final class XpressNetAddress {

    private XpressNetAddress() {
    }

    public static byte getHighByte(int address) {
        if (address < 100) {
            return 0x00;
        }
        // The mask keeps 6 bits, so long addresses up to 16383 fit; 150 gives 0xC0 and 0x96.
        return (byte) (((address >> 8) & 0x3F) | 0xC0);
    }

    public static byte getLowByte(int address) {
        return (byte) (address & 0xFF);
    }

    /**
     * Reverse of getHighByte and getLowByte: a high byte with both top bits set carries a long
     * address, any other gives the low byte alone.
     */
    public static int fromBytes(byte highByte, byte lowByte) {
        if ((highByte & 0xC0) == 0xC0) {
            return ((highByte & 0x3F) << 8) | (lowByte & 0xFF);
        }
        // With a zero high byte, 3 comes back as 3.
        return lowByte & 0xFF;
    }
}
