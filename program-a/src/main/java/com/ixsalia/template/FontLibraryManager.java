package com.ixsalia.template;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fonts a label text can use. Font type 1 is the system font; the font files in the
 * template folder's "font" directory follow as types 2, 3, … in the order of their names.
 */
public final class FontLibraryManager {
    private static final int DEFAULT_FONT_TYPE = 1;
    private static final FontLibraryManager INSTANCE = new FontLibraryManager();

    private FontLibraryManager() {
    }

    public static FontLibraryManager getInstance() {
        return INSTANCE;
    }

    public static String getFontDir() {
        return TemplatePaths.getTemplateRootDir() + File.separator + "font" + File.separator;
    }

    /**
     * Font files found now, sorted by name.
     */
    private List<File> listFontFiles() {
        List<File> fonts = new ArrayList<>();
        File[] files = new File(getFontDir()).listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc"))) {
                    fonts.add(file);
                }
            }
        }
        return fonts;
    }

    /**
     * @return the file of a library font type (2 and up), or null when there is none
     */
    @Nullable
    public String getFontPathByKey(int fontType) {
        List<File> fonts = listFontFiles();
        int index = fontType - DEFAULT_FONT_TYPE - 1;
        if (index < 0 || index >= fonts.size()) {
            return null;
        }
        return fonts.get(index).getAbsolutePath();
    }

    /**
     * Names to show, parallel to {@link #getFontValues()}.
     */
    public String[] getFontNames() {
        List<File> fonts = listFontFiles();
        String[] names = new String[fonts.size() + 1];
        names[0] = RootApplication.getApplication().getString(R.string.tag_font_default);
        for (int i = 0; i < fonts.size(); i++) {
            String name = fonts.get(i).getName();
            int dot = name.lastIndexOf('.');
            names[i + 1] = dot > 0 ? name.substring(0, dot) : name;
        }
        return names;
    }

    /**
     * Font types, parallel to {@link #getFontNames()}.
     */
    public int[] getFontValues() {
        int count = listFontFiles().size() + 1;
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = DEFAULT_FONT_TYPE + i;
        }
        return values;
    }
}
