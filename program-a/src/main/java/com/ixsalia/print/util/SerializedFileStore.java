/*
 * Stores one Java-serialized object per named file in a subdirectory of the app's files directory.
 * Read and write are synchronized on the store instance, so through one instance a read never sees
 * a write in progress.
 */
package com.ixsalia.print.util;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps print settings as Java-serialized files under the app's files directory. A write goes
 * to a temporary file first, so a crash never leaves half a file behind.
 */
public final class SerializedFileStore {
    private final File dir;

    public SerializedFileStore(Context context, String dirName) {
        this.dir = new File(context.getFilesDir(), dirName);
    }

    @Nullable
    public synchronized Object read(String name) {
        File file = new File(dir, name);
        if (!file.exists()) {
            // A missing file and a file that fails to deserialize both give null, so callers
            // cannot tell them apart.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean write(String name, Serializable value) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File tmp = new File(dir, name + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            tmp.delete();
            return false;
        }
        // The temporary file is renamed over the target name, and the rename's result is what
        // write returns.
        return tmp.renameTo(new File(dir, name));
    }
}
