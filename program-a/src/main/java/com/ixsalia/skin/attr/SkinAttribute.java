/*
 * Pairs a resource name with a SkinType and hands both the view and that name to the type's skin
 * method.
 */
package com.ixsalia.skin.attr;

import android.view.View;

public class SkinAttribute {

    private String mResName;

    private SkinType skinType;

    public SkinAttribute(String resName, SkinType skinType) {
        mResName = resName;
        this.skinType = skinType;
    }

    public void apply(View view) {
        skinType.skin(view, mResName);
    }

}
