/*
 * Handles a tap on an update item's bad-rating button. It swaps the two buttons' labels and
 * colours and leaves only the good button tappable. It then records "BAD" in the item's map, saves
 * every item's rating under the stored version, and opens a feedback dialog for that item.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Button;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FeedbackDialog;

class BadEvaluateClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate.EvaluateAdapter adapter;
    final Button badButton;
    final Button goodButton;
    final int position;

    BadEvaluateClickListener(LegacyUpgradeAndEvaluate.EvaluateAdapter adapter, Button badButton, Button goodButton, int position) {
        this.adapter = adapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        badButton.setText(R.string.pos_upgrade_ever_bad_evaluate);
        badButton.setTextColor(adapter.activity.getResources().getColor(R.color.member_list_item_min));
        goodButton.setText(R.string.pos_upgrade_good_evaluate);
        goodButton.setTextColor(adapter.activity.getResources().getColor(R.color.black));
        badButton.setClickable(false);
        goodButton.setClickable(true);
        // position is fixed when the listener is built, so it must still index this item in items
        // when the tap arrives.
        adapter.items.get(position).put("evaluate", "BAD");
        // The preference manager is opened for each tap and closed right after the save.
        IxsaliaPreferenceManager sO = new IxsaliaPreferenceManager(adapter.activity);
        sO.saveEvaluations(sO.getVersion(), adapter.items);
        sO.close();
        FeedbackDialog feedbackDialog = new FeedbackDialog(
                adapter.activity,
                R.style.pos_dialog,
                R.layout.pos_feedback_dialog,
                position,
                adapter.items,
                "BAD");
        feedbackDialog.show();
    }
}
