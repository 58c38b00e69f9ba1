/*
 * Handles a tap on a feature row's "bad" button in the version-feature list. It flips the button
 * pair so "bad" shows its already-chosen label, is greyed and can't be tapped, while "good"
 * returns to black and becomes tappable. It then sets the row map's "evaluate" key to "BAD", saves
 * the whole featureList under the current version, and opens a feedback dialog for that row.
 * GoodEvaluateListener does the mirror image on the same adapter state, so the two buttons hand
 * the choice back and forth.
 */
package com.ixsalia.version;

import android.view.View;
import android.widget.Button;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.FeedbackDialog;

class BadEvaluateListener implements View.OnClickListener {
    private final Button badButton;
    private final Button goodButton;
    private final int position;
    private final UpgradeAndEvaluate.NewVersionAdapter adapter;

    BadEvaluateListener(UpgradeAndEvaluate.NewVersionAdapter adapter, Button bad, Button good, int position) {
        this.adapter = adapter;
        this.badButton = bad;
        this.goodButton = good;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        badButton.setText(R.string.pos_upgrade_ever_bad_evaluate);
        badButton.setTextColor(adapter.evaluate.getResources().getColor(R.color.member_list_item_min));
        goodButton.setText(R.string.pos_upgrade_good_evaluate);
        goodButton.setTextColor(adapter.evaluate.getResources().getColor(R.color.black));
        // Only the unchosen button stays clickable, so tapping the same choice twice can't save it
        // or open the dialog again.
        badButton.setClickable(false);
        goodButton.setClickable(true);
        adapter.featureList.get(position).put("evaluate", "BAD");
        IxsaliaPreferenceManager lm = new IxsaliaPreferenceManager(adapter.evaluate);
        // The full list is saved rather than just this row, so the stored evaluations match
        // featureList after every tap.
        lm.saveEvaluations(lm.getVersion(), adapter.featureList);
        lm.close();
        FeedbackDialog fd = new FeedbackDialog(adapter.evaluate, R.style.pos_dialog,
                R.layout.pos_feedback_dialog, position, adapter.featureList, "BAD");
        fd.show();
    }
}
