/*
 * Handles a tap on an update item's good-rating button, mirroring the bad-rating listener. The
 * labels and colours swap, only the bad button stays tappable, "GOOD" is stored in the item's map
 * and all items are saved under the stored version. Instead of opening a feedback dialog, it
 * submits the rating at once with the item's feature value and the good-rating text.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Button;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;

import java.util.HashMap;

class GoodEvaluateClickListener implements View.OnClickListener {
    final LegacyUpgradeAndEvaluate.EvaluateAdapter adapter;
    final Button badButton;
    final Button goodButton;
    final int position;

    GoodEvaluateClickListener(LegacyUpgradeAndEvaluate.EvaluateAdapter adapter, Button badButton, Button goodButton, int position) {
        this.adapter = adapter;
        this.badButton = badButton;
        this.goodButton = goodButton;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        badButton.setText(R.string.pos_upgrade_bad_evaluate);
        badButton.setTextColor(adapter.activity.getResources().getColor(R.color.black));
        goodButton.setText(R.string.pos_upgrade_ever_good_evaluate);
        goodButton.setTextColor(adapter.activity.getResources().getColor(R.color.member_list_item_min));
        // Making the tapped button unclickable keeps a second tap from saving and submitting the
        // same rating again.
        goodButton.setClickable(false);
        badButton.setClickable(true);
        // items must hold HashMap<String, String> entries; the feature value from
        // this same map is sent with the rating.
        HashMap<String, String> evMap = adapter.items.get(position);
        evMap.put("evaluate", "GOOD");
        IxsaliaPreferenceManager sO = new IxsaliaPreferenceManager(adapter.activity);
        sO.saveEvaluations(sO.getVersion(), adapter.items);
        sO.close();
        AppVersionUtil.submitEvaluation(adapter.activity, null, evMap.get("feature"), "GOOD", adapter.activity.getString(R.string.pos_upgrade_good_evaluate));
    }
}
