/*
 * Loads a drawable resource through the context's Resources, using the getDrawable overload
 * without a theme; DotPageIndicator uses it to swap dot images.
 */
package com.ixsalia.intro.appintro;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class DrawableUtils {
    @Nullable
    static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableResId) {
        return context.getResources().getDrawable(drawableResId);
    }
}
