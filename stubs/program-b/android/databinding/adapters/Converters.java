// Stand-in for the data-binding adapters' Converters (com.android.databinding:adapters, not served).
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    /** A colour used where a Drawable is wanted, e.g. a background. */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
