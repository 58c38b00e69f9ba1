package com.ixsalia.ui.dotview;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/**
 * <p>小圆点组件。</p>
 */

public interface DotComponent {
    void draw(@NonNull Canvas canvas);

    int getHeight();

    int getWidth();

    /**
     * Returns true when the new state changes how the component looks.
     */
    boolean setState(int[] state);

    default void setMaxWidth(int maxWidth) {
    }

    default void setMaxHeight(int maxHeight) {
    }
}
