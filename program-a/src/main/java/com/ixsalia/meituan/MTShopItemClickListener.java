/*
 * Toggles the checked flag of a tapped shop row, then sends the resulting shop ids to the
 * presenter to update the push state.
 */
package com.ixsalia.meituan;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.meituan.util.MeituanShopUtils;
import com.ixsalia.track.util.TrackViewHelper;

class MTShopItemClickListener implements AdapterView.OnItemClickListener {
    final MTSettingActivity activity;

    MTShopItemClickListener(MTSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        TrackViewHelper.trackViewOnClick(adapterView, view, position);
        // String.valueOf followed by Boolean.valueOf turns a missing or null flag into false, so
        // the first tap sets it true.
        boolean checked = Boolean.valueOf(String.valueOf(activity.arrMTInfo.get(position).get("checked")));
        // This copies the reference, not the list, so the toggle below also changes arrMTInfo.
        activity.cacheArrMTInfo = activity.arrMTInfo;
        activity.cacheArrMTInfo.get(position).put("checked", !checked);
        activity.presenter.updatePushState(MeituanShopUtils.toShopIdString(activity.cacheArrMTInfo).split(","), null, false);
    }
}
