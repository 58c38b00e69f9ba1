/*
 * Opens the edit dialog for a tapped grid tile, with the rule the adapter stored on the tile's
 * attribute view.
 */
package com.ixsalia.member.setting.bonususagerules;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ItemClickListener implements View.OnClickListener {
    final GiftUsageRulesActivity.GiftUsageRulesAdapter adapter;

    ItemClickListener(GiftUsageRulesActivity.GiftUsageRulesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The tapped view's tag is its ViewHolder, and the holder's attribute tag is the rule; the
        // add tile yields null, which puts the dialog in create mode.
        UsageRule rule = (UsageRule) ((GiftUsageRulesActivity.GiftUsageRulesAdapter.ViewHolder) v.getTag()).attribute.getTag();
        adapter.activity.giftUsageRulesDialog.setRule(rule);
        // The rule is loaded in any case, but the dialog is shown only while the activity is not
        // finishing.
        if (adapter.activity.context != null && !adapter.activity.isFinishing()) {
            adapter.activity.giftUsageRulesDialog.show();
        }
    }
}
