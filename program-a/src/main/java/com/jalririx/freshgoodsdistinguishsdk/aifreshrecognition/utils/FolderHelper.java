package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils;

import java.io.File;

/**
 * Folder helpers of the recognition module.
 */
public class FolderHelper {
    private FolderHelper() {
    }

    /**
     * Creates the folders above the file, so that a stream can then open it; true when they exist.
     */
    public static boolean createParentPath(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
