/*
 * Lifecycle observer that passes each emitted Integer visibility value unchanged to the POS
 * activity's button visibility setter.
 */
package com.ixsalia.main;

import androidx.lifecycle.Observer;

class DouyinVisibilityObserver implements Observer<Integer> {
    final PosActivity activity;

    DouyinVisibilityObserver(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer visible) {
        activity.setDouyinButtonVisible(visible);
    }
}
