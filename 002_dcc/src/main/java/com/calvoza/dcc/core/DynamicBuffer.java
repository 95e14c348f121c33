/*
 * Growable byte buffer: feed appends bytes at the end and consume drops bytes from the front.
 * Every method is synchronized on the instance.
 */
package com.calvoza.dcc.core;

public class DynamicBuffer {

    private byte[] buffer = new byte[0];
    private int size = 0;

    public synchronized byte[] getBuffer() {
        return buffer;
    }

    public synchronized int available() {
        return size;
    }

    /**
     * When the buffer is empty, the source array is adopted without copying, so later changes to
     * it show through getBuffer. Otherwise a new array of size plus source length holds the old
     * bytes followed by the new ones.
     */
    public synchronized void feed(byte[] source) {
        if (size > 0) {
            byte[] newBuffer = new byte[size + source.length];

            for (int i = 0; i < size; i++) {
                newBuffer[i] = buffer[i];
            }

            for (int i = 0; i < source.length; i++) {
                newBuffer[size + i] = source[i];
            }

            size += source.length;
            buffer = newBuffer;
        } else {
            buffer = source;
            size = source.length;
        }
    }

    /**
     * Counts above size are clamped, so consume(10) with 4 bytes empties the buffer. Otherwise the
     * tail is copied: consuming 2 of 5 bytes leaves a 3-byte array.
     */
    public synchronized void consume(int count) {
        if (count > size) {
            count = size;
        }

        if (count == size) {
            size = 0;
            buffer = new byte[0];
            return;
        } else {
            byte[] newBuffer = new byte[size - count];

            for (int i = 0; i < size - count; i++) {
                newBuffer[i] = buffer[count + i];
            }
            size -= count;
            buffer = newBuffer;
        }
    }
}
