package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Edit button of a custom pay type row: opens the custom pay type dialog on that row's entity.
 */
class UpdateClickListener implements View.OnClickListener {

    final PayTypeSettingActivity.OtherPayTypeAdapter adapter;

    UpdateClickListener(PayTypeSettingActivity.OtherPayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        PayTypeSettingActivity.OtherPayTypeAdapter.ViewHolder holder = (PayTypeSettingActivity.OtherPayTypeAdapter.ViewHolder) v.getTag();
        adapter.activity().payTypeCustomDialog.open(holder.item.ID, holder.item.name, adapter.hasData);
    }
}
