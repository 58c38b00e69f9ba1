package com.sankuai.erp.retail.business.activity;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Binds one fragment to a tab title view. A click passes both the fragment and the view to
 * MainActivity.onMenuTitle2Click.
 */
public final class TitleTabClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private final Fragment fragment;

    public TitleTabClickListener(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        activity.onMenuTitle2Click(fragment, v);
    }
}
