package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Row click of the other-pay list: flips the row's selection. Nothing is stored until save().
 */
class ItemClickListener implements View.OnClickListener {

    final PayTypeSettingActivity.OtherPayTypeAdapter adapter;

    ItemClickListener(PayTypeSettingActivity.OtherPayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        PayTypeSettingActivity.OtherPayTypeAdapter.ViewHolder holder = (PayTypeSettingActivity.OtherPayTypeAdapter.ViewHolder) v.getTag();
        holder.selected.setSelected(holder.item.toggle());
    }
}
