/*
 * Click handler for a value the system calculates: it logs the click through TrackViewHelper and
 * shows a fixed "not modifiable" toast, and it changes nothing.
 */
package com.ixsalia.product.fragment;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class NotModifiableClickListener implements View.OnClickListener {
    final BaseProductEditFragment fragment;

    NotModifiableClickListener(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        ToastUtil.showToast(R.string.system_calculation_not_modifiable);
    }
}
