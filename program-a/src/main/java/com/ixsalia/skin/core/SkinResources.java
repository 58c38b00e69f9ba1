package com.ixsalia.skin.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class SkinResources {

    // No skin package is loaded: lookups always fail and callers fall back to the app's own resources.
    public ColorStateList getColorList(String resName) {
        throw null;
    }

    /**
     * Like getColorList, this never returns a drawable.
     */
    public Drawable getDrawable(String resName) {
        throw null;
    }
}
