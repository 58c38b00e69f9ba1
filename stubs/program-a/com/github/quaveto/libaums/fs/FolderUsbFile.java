// Stand-in for the libaums fork com.github.quaveto.libaums (USB mass storage; not served by any
// registry): a file or directory of a folder-backed device, kept as the same file on this machine.
package com.github.quaveto.libaums.fs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Backs each device item with the same host file; every read and write opens and closes that file
 * itself.
 */
public class FolderUsbFile implements UsbFile {

    private final File file;

    public FolderUsbFile(File file) {
        this.file = file;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public boolean isDirectory() {
        return file.isDirectory();
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public UsbFile[] listFiles() throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            throw new IOException("not a directory: " + file.getName());
        }
        UsbFile[] out = new UsbFile[children.length];
        for (int i = 0; i < children.length; i++) {
            out[i] = new FolderUsbFile(children[i]);
        }
        return out;
    }

    @Override
    public UsbFile createDirectory(String name) throws IOException {
        File child = new File(file, name);
        if (child.exists()) {
            throw new IOException("item already exists: " + name);
        }
        if (!child.mkdir()) {
            throw new IOException("cannot create directory " + name);
        }
        return new FolderUsbFile(child);
    }

    @Override
    public UsbFile createFile(String name) throws IOException {
        File child = new File(file, name);
        if (!child.createNewFile()) {
            throw new IOException("item already exists: " + name);
        }
        return new FolderUsbFile(child);
    }

    @Override
    public void delete() throws IOException {
        deleteTree(file);
    }

    private static void deleteTree(File target) throws IOException {
        File[] children = target.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (!target.delete()) {
            throw new IOException("cannot delete " + target.getName());
        }
    }

    @Override
    public void read(long offset, ByteBuffer dest) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.getChannel().position(offset);
            while (dest.hasRemaining()) {
                if (raf.getChannel().read(dest) < 0) {
                    throw new IOException("read past the end of " + file.getName());
                }
            }
        }
    }

    @Override
    public void write(long offset, ByteBuffer src) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.getChannel().position(offset);
            while (src.hasRemaining()) {
                raf.getChannel().write(src);
            }
        }
    }

    /**
     * Empty here, as writes reach the host file at once; in libaums flush writes the file's
     * directory entry.
     */
    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
