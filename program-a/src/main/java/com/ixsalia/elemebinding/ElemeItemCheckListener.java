/*
 * Records a row's checked state in EbActivity's Eleme info list and redraws the settings adapter.
 */
package com.ixsalia.elemebinding;

class ElemeItemCheckListener implements DbInfoEntityHolder.OnItemCheckedListener {
    final EbActivity activity;

    ElemeItemCheckListener(EbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // This assigns the same list, not a copy, so the selected flag set below also changes
        // arrElemeInfo; position must be a valid index into that list.
        activity.cachearrElemeInfo = activity.arrElemeInfo;
        activity.cachearrElemeInfo.get(position).selected = isChecked;
        activity.EbSettingAdapter.notifyDataSetChanged();
    }
}
