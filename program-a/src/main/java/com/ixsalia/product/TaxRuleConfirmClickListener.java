/*
 * Confirm button of the tax rule screen: it tracks the click, reports RESULT_OK to the launching
 * activity and closes the screen.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class TaxRuleConfirmClickListener implements View.OnClickListener {
    final ProductTaxRuleActivity activity;

    TaxRuleConfirmClickListener(ProductTaxRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The activity's own intent is returned as the result data.
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        // setResult must come before finish, so that the result is delivered when the activity
        // closes.
        activity.finish();
    }
}
