/*
 * Shows the search time selection dialog. It builds the dialog on the first click and caches it on
 * the setting screen, so later clicks reuse it.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class SearchTimeClickListener implements View.OnClickListener {
    final QRCodeSetting setting;

    SearchTimeClickListener(QRCodeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // Title and current value are set only when the dialog is created, so later clicks keep
        // the value read from the search time text at that first click.
        if (setting.posSelectDialog == null) {
            setting.posSelectDialog = new SelectDialog<>(
                    setting.getActivity(),
                    setting.searchTimeLabels,
                    new SearchTimeSelectListener(this)
            );
            setting.posSelectDialog.setTitle(setting.getString(R.string.weiorder_search_time));
            setting.posSelectDialog.setCurrentValue(setting.tv_weiorder_search_time.getText().toString().trim());
        }
        setting.posSelectDialog.show();
    }
}
