package com.sankuai.erp.retail.business.activity;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Binds one fragment to a title view. A click passes both the fragment and the view to
 * MainActivity.onMenuTitleClick.
 */
public final class TitleClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private final Fragment fragment;

    public TitleClickListener(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        activity.onMenuTitleClick(fragment, v);
    }
}
