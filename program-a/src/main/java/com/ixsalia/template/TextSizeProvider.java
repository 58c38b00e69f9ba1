package com.ixsalia.template;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The text sizes (points) a label text steps through when zoomed, smallest first.
 */
public final class TextSizeProvider {
    private static final TextSizeProvider SINGLETON = new TextSizeProvider();

    private final List<Float> textSizes = Collections.unmodifiableList(Arrays.asList(
            6f, 7f, 8f, 9f, 10f, 11f, 12f, 14f, 16f, 18f, 20f, 22f, 24f, 26f, 28f, 36f, 48f, 72f));

    private TextSizeProvider() {
    }

    public static TextSizeProvider getSingleton() {
        return SINGLETON;
    }

    public List<Float> getTextSizes() {
        return textSizes;
    }
}
