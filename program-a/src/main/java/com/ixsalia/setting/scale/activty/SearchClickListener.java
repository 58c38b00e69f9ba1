/*
 * Search button handler: hides the keyboard, reloads the list with type 2 for the trimmed keyword
 * wrapped in % signs, then clears the input.
 */
package com.ixsalia.setting.scale.activty;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class SearchClickListener implements View.OnClickListener {
    final BarcodeScaleProductListActivity host;

    SearchClickListener(BarcodeScaleProductListActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ToastUtil.hideSoftInput(host.mContext, v);
        // Disabled during handling and re-enabled on both exits, so a blank query does not leave
        // the button dead.
        host.search.setClickable(false);
        String key = host.et_query.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(R.string.pos_check_product_input_nothing);
            host.search.setClickable(true);
            return;
        }
        // For example "  milk " trims to "milk" and becomes "%milk%"; the pattern stays on the
        // host after the field is cleared.
        host.filterTxt = "%" + key + "%";
        host.getData(host.sort, 2, host.filterTxt, host.dataFilter);
        host.et_query.setText("");
        host.search.setClickable(true);
    }
}
