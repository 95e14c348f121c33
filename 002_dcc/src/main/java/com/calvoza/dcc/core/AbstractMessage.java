/*
 * Keeps a message's raw bytes in buffer, copied element by element in the constructors or
 * loadBuffer so the caller's array is not shared. After the no-argument constructor buffer stays
 * null, and getSize would throw, until loadBuffer runs.
 */
package com.calvoza.dcc.core;

public abstract class AbstractMessage implements Message {

    protected byte[] buffer = null;

    protected AbstractMessage() {
    }

    protected AbstractMessage(byte[] buffer) {
        this.buffer = new byte[buffer.length];
        int index = 0;
        for (byte b : buffer) {
            this.buffer[index++] = b;
        }
    }

    protected AbstractMessage(AbstractMessage m) {
        this(m.buffer);
    }

    @Override
    public byte[] getBuffer() {
        return buffer;
    }

    @Override
    public int getSize() {
        return buffer.length;
    }

    protected void loadBuffer(byte[] buffer) {
        this.buffer = new byte[buffer.length];
        int index = 0;
        for (byte b : buffer) {
            this.buffer[index++] = b;
        }
    }
}
