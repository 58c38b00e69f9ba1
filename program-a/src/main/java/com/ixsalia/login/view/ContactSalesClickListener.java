/*
 * On a tap, records the click and shows a toast with the contact-your-salesperson string from
 * resources.
 */
package com.ixsalia.login.view;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class ContactSalesClickListener implements View.OnClickListener {

    final LoginActivity activity;

    ContactSalesClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ToastUtil.show(activity.getString(R.string.contact_with_your_sales_man) );
    }
}
