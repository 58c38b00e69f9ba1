package com.ixsalia.print.dualscreen;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The customer display's stored pictures of one shop, in the app's files folder under
 * dualscreen/&lt;shopId&gt;: full-screen pages pic_N.jpg, half-screen pages half_N.jpg (the names
 * PosControl.getDualScreenUrl gives them) and the shop logo logo.jpg. Pages are ordered by N.
 */
public class ImageStore {
    private static final String FULL_PREFIX = "pic_";
    private static final String HALF_PREFIX = "half_";
    private static final String LOGO_NAME = "logo.jpg";

    private final File dir;

    private ImageStore(File dir) {
        this.dir = dir;
    }

    public static ImageStore forShop(String shopId) {
        File dir = new File(new File(RootApplication.getApplication().getFilesDir(), "dualscreen"), shopId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ImageStore(dir);
    }

    /**
     * The logo's path, or "" when the shop has no stored logo.
     */
    public String getLogoPath() {
        File logo = new File(dir, LOGO_NAME);
        return logo.isFile() ? logo.getAbsolutePath() : "";
    }

    public int size() {
        return list(FULL_PREFIX).size();
    }

    public int getHalfCount() {
        return list(HALF_PREFIX).size();
    }

    /**
     * Null when index is outside the stored pages.
     */
    public File getFile(int index) {
        return at(list(FULL_PREFIX), index);
    }

    public File getHalfFile(int index) {
        return at(list(HALF_PREFIX), index);
    }

    /**
     * The full-screen pages, ordered by N.
     */
    public File[] getImageFiles() {
        return list(FULL_PREFIX).toArray(new File[0]);
    }

    /**
     * The half-screen pages, ordered by N.
     */
    public File[] getHalfScreenImageFiles() {
        return list(HALF_PREFIX).toArray(new File[0]);
    }

    /**
     * Stores a copy of src as the next full-screen page.
     */
    public boolean addImage(File src) {
        List<File> files = list(FULL_PREFIX);
        int next = files.isEmpty() ? 0 : indexOf(files.get(files.size() - 1).getName(), FULL_PREFIX) + 1;
        return copy(src, file(FULL_PREFIX + next + ".jpg"));
    }

    /**
     * Replaces the full-screen page at index with a copy of src; adds it when there is no such
     * page.
     */
    public boolean replaceImage(File src, int index) {
        File target = getFile(index);
        return target == null ? addImage(src) : copy(src, target);
    }

    public boolean setLogoFile(File src) {
        return copy(src, file(LOGO_NAME));
    }

    /**
     * Deletes the full-screen page at index; false when there is none or it can't be deleted.
     */
    public boolean remove(int index) {
        File target = getFile(index);
        return target != null && target.delete();
    }

    /**
     * Deletes the stored full- and half-screen pages; the logo stays.
     */
    public void clearCache() {
        for (File f : list(FULL_PREFIX)) {
            f.delete();
        }
        for (File f : list(HALF_PREFIX)) {
            f.delete();
        }
    }

    /**
     * Deletes what an interrupted download left behind (its ".tmp" files).
     */
    public void resetState() {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".tmp"));
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * The file of this name in the shop's folder, e.g. "pic_0.jpg".
     */
    File file(String name) {
        return new File(dir, name);
    }

    private static boolean copy(File src, File target) {
        return FileUtils.INSTANCE.copyFileByPath(target.getAbsolutePath(), src.getAbsolutePath());
    }

    private static File at(List<File> files, int index) {
        return index >= 0 && index < files.size() ? files.get(index) : null;
    }

    private List<File> list(String prefix) {
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix) && indexOf(name, prefix) >= 0);
        if (files == null) {
            return Collections.emptyList();
        }
        List<File> result = new ArrayList<>(Arrays.asList(files));
        Collections.sort(result, (a, b) -> Integer.compare(indexOf(a.getName(), prefix), indexOf(b.getName(), prefix)));
        return result;
    }

    private static int indexOf(String name, String prefix) {
        int dot = name.lastIndexOf('.');
        try {
            return Integer.parseInt(name.substring(prefix.length(), dot < 0 ? name.length() : dot));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
