/*
 * Captures an activity, a target view, a data object and a percent value so that a later run call
 * passes them unchanged to the activity's bindViewInner, which lets the binding be handed over as
 * a Runnable.
 */
package com.ixsalia.ui.container;

import android.view.View;

class BindViewRunnable implements Runnable {
    final AbstractActivity activity;
    final View targetView;
    final Object data;
    final float currentPercent;

    BindViewRunnable(AbstractActivity activity, View view, Object data, float percent) {
        this.activity = activity;
        targetView = view;
        this.data = data;
        currentPercent = percent;
    }

    @Override
    public void run() {
        activity.bindViewInner(targetView, data, currentPercent);
    }
};
