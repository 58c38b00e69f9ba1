/*
 * Applies ladder edits from the spending credits dialog to the activity's adapter list. Remove
 * takes the given entry out of the list and add appends it. Update changes no list, so it shows
 * only what was already changed on the entry itself. Each call then marks the activity changed and
 * redraws the grid.
 */
package com.ixsalia.promotion.spendingcredits;

import com.ixsalia.entity.GiftPlayLadderEntity;

class GiftPlayLadderListener implements LadderChangeListener {
    final SpendingCreditsActivity.LadderAdapter ladderAdapter;
    final SpendingCreditsActivity activity;

    GiftPlayLadderListener(SpendingCreditsActivity.LadderAdapter ladderAdapter, SpendingCreditsActivity activity) {
        this.ladderAdapter = ladderAdapter;
        this.activity = activity;
    }

    @Override
    public void removeLadder(GiftPlayLadderEntity giftPlayLadderEntity) {
        // Setting isChanged makes beforeCloseActivity show the save prompt when the user leaves.
        ladderAdapter.activity.isChanged = true;
        ladderAdapter.activity.adapter.data.remove(giftPlayLadderEntity);
        ladderAdapter.activity.adapter
                .notifyDataSetChanged();
    }

    @Override
    public void addLadder(GiftPlayLadderEntity entity) {
        ladderAdapter.activity.isChanged = true;
        ladderAdapter.activity.adapter.data.add(entity);
        ladderAdapter.activity.adapter
                .notifyDataSetChanged();
    }

    @Override
    public void updateLadder(GiftPlayLadderEntity entity) {
        ladderAdapter.activity.isChanged = true;
        ladderAdapter.activity.adapter
                .notifyDataSetChanged();
    }
}
