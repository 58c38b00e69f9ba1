package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * The tapped row chooses the business type (sales or sales return); the selector hands it back as
 * its result under "sProductTransacType" and closes.
 */
class BusinessTypeSelectListener implements View.OnClickListener {
    final BusinessTypeSelector selector;

    BusinessTypeSelectListener(BusinessTypeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        selector.sProductTransacType = v.getId() == R.id.business_type_sales_returnLayout
                ? BusinessTypeSelector.SALE_RETURN_TRANSACTIONTYPE : BusinessTypeSelector.SALE_TRANSACTIONTYPE;
        Intent data = new Intent();
        data.putExtra("sProductTransacType", selector.sProductTransacType);
        selector.setResult(Activity.RESULT_OK, data);
        selector.finish();
    }
}
