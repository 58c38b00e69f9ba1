/*
 * Binds one view to its list of SkinAttributes and applies each one to that view in list order.
 */
package com.ixsalia.skin.attr;

import android.view.View;

import java.util.List;

public class ViewSkinner {

    private View mView;

    private List<SkinAttribute> attributes;

    public ViewSkinner(View mView, List<SkinAttribute> attributes) {
        this.mView = mView;
        // The list is stored by reference, so later changes to it affect applyAll.
        this.attributes = attributes;
    }

    public void applyAll() {
        for (SkinAttribute attribute: attributes) {
            attribute.apply(mView);
        }
    }

}
