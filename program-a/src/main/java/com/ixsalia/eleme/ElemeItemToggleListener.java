/*
 * Handles an item's switch by updating the shared list, saving the push state through the
 * presenter and redrawing the list.
 */
package com.ixsalia.eleme;

/**
 * Updates the settings when an item's switch is toggled
 */
final class ElemeItemToggleListener implements ElemeAdapter.OnItemCheckListener {
    private final ElemeActivity activity;

    ElemeItemToggleListener(ElemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
        // This copies the reference, not the list, so both fields name one list and the change at
        // position also alters arrElemeInfo.
        activity.cachearrElemeInfo = activity.arrElemeInfo;
        activity.cachearrElemeInfo.get(position).checked = isChecked;
        // The list is joined into one comma-separated string and then split into the array that
        // savePushState takes.
        activity.presenter.savePushState(ElemeInfoUtil.toCommaSeparated(activity.cachearrElemeInfo).split(","), false);
        activity.settingAdapter.notifyDataSetChanged();
    }
}
