package com.ixsalia.scales;

import androidx.annotation.NonNull;

import com.ixsalia.scales.decoder.DecodeException;
import com.ixsalia.scales.decoder.Decoder;
import com.ixsalia.scales.device.IODevice;
import com.ixsalia.scales.result.Result;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A scale: the byte device it talks through plus the decoder of its protocol. readAll reads what
 * the device has sent since the last call and decodes it into weight results.
 */
public class Scale {
    private static final int BUFFER_SIZE = 1024;

    private final IODevice device;
    private final Decoder decoder;
    private volatile boolean opened = false;
    private final byte[] buffer = new byte[BUFFER_SIZE];

    public Scale(@NonNull IODevice device, @NonNull Decoder decoder) {
        this.device = device;
        this.decoder = decoder;
    }

    public IODevice getDevice() {
        return device;
    }

    public Decoder getDecoder() {
        return decoder;
    }

    public boolean isOpened() {
        return opened;
    }

    public synchronized boolean open() throws IOException {
        if (!opened) {
            opened = device.open();
        }
        return opened;
    }

    public synchronized boolean close() {
        if (!opened) {
            return true;
        }
        opened = false;
        return device.close();
    }

    /**
     * Reads one chunk from the device and decodes it. An empty list means nothing readable came
     * in; a closed scale throws.
     */
    @NonNull
    public synchronized ArrayList<? extends Result> readAll() throws IOException {
        if (!opened) {
            throw new IOException("scale not opened");
        }
        int count = device.read(buffer, 0, buffer.length);
        if (count <= 0) {
            return new ArrayList<Result>();
        }
        String text = new String(buffer, 0, count, StandardCharsets.ISO_8859_1);
        try {
            return decoder.decode(text);
        } catch (DecodeException e) {
            throw new IOException(e);
        }
    }

    public synchronized void write(byte[] data) throws IOException {
        if (!opened) {
            throw new IOException("scale not opened");
        }
        device.write(data, 0, data.length);
    }
}
