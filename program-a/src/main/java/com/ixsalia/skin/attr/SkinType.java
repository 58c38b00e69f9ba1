/*
 * Lists the skinnable view attributes. Each constant carries an attribute name, returned by
 * getResName, and overrides skin to look up the given resource through the SkinManager singleton's
 * SkinResources. The four text, dot and icon-font color constants ask for a color list, and the
 * background and src constants ask for a drawable.
 */
package com.ixsalia.skin.attr;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.ixsalia.skin.core.SkinManager;
import com.ixsalia.skin.core.SkinResources;

public enum  SkinType {
    /**
     * The constructor string is the attribute name. It is separate from the resource name that
     * skin receives.
     */
    TEXT_COLOR("textColor"){
        @Override
        public void skin(View view, String skinName) {
            getSkinResource().getColorList(skinName);
            throw null;
        }
    }, TEXT_COLOR_HINT("textColorHint") {
        @Override
        public void skin(View view, String skinName) {
            getSkinResource().getColorList(skinName);
            throw null;
        }
    }, DOT_COLOR("dot_color"){
        @Override
        public void skin(View view, String skinName) {
            getSkinResource().getColorList(skinName);
            throw null;
        }
    },ICON_FONT_TEXT_COLOR("iconfontTextColor") {
        @Override
        public void skin(View view, String skinName) {
            getSkinResource().getColorList(skinName);
            throw null;
        }
    },
    /**
     * From here on, the constants resolve drawables instead of color lists.
     */
    BACKGROUND ("background"){
        @Override
        public void skin(final View view, String skinName) {
            getSkinResource().getDrawable(skinName);
            throw null;
        }
    }, KEY_BACKGROUND_RESOURCE ("keyBackground"){
        @Override
        public void skin(final View view, String skinName) {
            getSkinResource().getDrawable(skinName);
            throw null;
        }
    },BACKGROUND_RESOURCE ("background_resource"){
        @Override
        public void skin(final View view, String skinName) {
            getSkinResource().getDrawable(skinName);
            throw null;
        }
    }, SRC("src") {
        @Override
        public void skin(View view, String skinName) {
            getSkinResource().getDrawable(skinName);
            throw null;
        }
    };
    /**
     * Holds the attribute name, such as "textColor", and not the resource name passed to skin.
     */
    private String mResName;

    private static void setBackgroundCompat(Drawable drawable, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public String getResName() {
        return mResName;
    }

    /**
     * Every constant resolves its resource and then fails with a NullPointerException.
     */
    public abstract void skin(View view, String resName);

    /**
     * Calls getInstance on every call instead of caching, so the SkinManager's current resources
     * are used each time.
     */
    public SkinResources getSkinResource() {
        return SkinManager.getInstance().getSkinResource();
    }

    SkinType(String resName) {
        mResName = resName;
    }
}
