package com.ixsalia.ui.container;

import android.view.View;

/**
 * A screen-level {@link ViewHolder}: the root holder whose public ViewHolder fields are bound by
 * {@link #init(View)} below the given root view.
 */
public class ViewContainer<V extends View> extends ViewHolder<V> {

    public ViewContainer(int id) {
        super(id);
    }
}
