package com.ixsalia.print.util;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A growable byte array that printer commands are appended to.
 */
public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    /**
     * @param capacity initial size; 0 starts small and grows on the first append.
     */
    public ByteArrayBuffer(int capacity) {
        this.buffer = new byte[Math.max(capacity, 16)];
    }

    private void ensure(int extra) {
        int needed = len + extra;
        if (needed > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(needed, buffer.length << 1));
        }
    }

    public ByteArrayBuffer append(byte[] data, int offset, int length) {
        if (data == null || length <= 0) {
            return this;
        }
        ensure(length);
        System.arraycopy(data, offset, buffer, len, length);
        len += length;
        return this;
    }

    public ByteArrayBuffer append(byte[] data) {
        return data == null ? this : append(data, 0, data.length);
    }

    /** Appends the low 8 bits of b. */
    public ByteArrayBuffer append(int b) {
        ensure(1);
        buffer[len++] = (byte) b;
        return this;
    }

    public ByteArrayBuffer write(byte[] data) {
        return append(data);
    }

    public int length() {
        return len;
    }

    public void clear() {
        len = 0;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, len);
    }

    /** The bytes read as text in the platform charset. */
    @Override
    public String toString() {
        return new String(buffer, 0, len, Charset.defaultCharset());
    }
}
