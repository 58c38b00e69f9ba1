/*
 * Handles a tap on a feature row's "good" button. It flips the pair so "good" shows its
 * already-chosen label, is greyed and can't be tapped, while "bad" returns to black and becomes
 * tappable. It sets the row map's "evaluate" key to "GOOD" and saves the whole featureList under
 * the current version. It then submits the evaluation directly. It shares adapter.featureList and
 * adapter.evaluate with BadEvaluateListener, which reverses these steps.
 */
package com.ixsalia.version;

import android.view.View;
import android.widget.Button;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;

class GoodEvaluateListener implements View.OnClickListener {
    private final Button badButton;
    private final Button goodButton;
    private final int position;
    private final UpgradeAndEvaluate.NewVersionAdapter adapter;

    GoodEvaluateListener(UpgradeAndEvaluate.NewVersionAdapter adapter, Button bad, Button good, int position) {
        this.adapter = adapter;
        this.badButton = bad;
        this.goodButton = good;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        badButton.setText(R.string.pos_upgrade_bad_evaluate);
        badButton.setTextColor(adapter.evaluate.getResources().getColor(R.color.black));
        goodButton.setText(R.string.pos_upgrade_ever_good_evaluate);
        goodButton.setTextColor(adapter.evaluate.getResources().getColor(R.color.member_list_item_min));
        // Disabling the chosen button blocks a repeat submission until "bad" is picked.
        goodButton.setClickable(false);
        badButton.setClickable(true);
        adapter.featureList.get(position).put("evaluate", "GOOD");
        IxsaliaPreferenceManager lm = new IxsaliaPreferenceManager(adapter.evaluate);
        lm.saveEvaluations(lm.getVersion(), adapter.featureList);
        lm.close();
        // Unlike the bad path, which opens FeedbackDialog, this submits at once. It passes the
        // row's "feature" value, "GOOD" and the good-evaluate label string, with null as the
        // second argument.
        AppVersionUtil.submitEvaluation(adapter.evaluate, null, adapter.featureList.get(position).get("feature"),
                "GOOD", adapter.evaluate.getString(R.string.pos_upgrade_good_evaluate));
    }
}
