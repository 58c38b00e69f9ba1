/*
 * Opens the order number rule screen from the OrderNoInput activity, passing along the input's
 * business type, and waits for a result.
 */
package com.ixsalia.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MakeOrderNumRuleClickListener implements View.OnClickListener {
    final OrderNoInput input;

    MakeOrderNumRuleClickListener(OrderNoInput input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent();
        intent.setClass(input, SetMakeOrderNumRuleActivity.class);
        Bundle bundle = new Bundle();
        // A null businessType is still stored under "sBusinessType" as a null extra rather than
        // being left out.
        bundle.putString("sBusinessType", input.businessType);
        intent.putExtras(bundle);
        // Request code 0 routes the rule screen's result back to the input activity.
        input.startActivityForResult(intent, 0);
    }
}
