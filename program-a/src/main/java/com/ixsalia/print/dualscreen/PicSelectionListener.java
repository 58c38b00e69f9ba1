/*
 * Saves the chosen picture scroll duration in the fragment's settings and shows the choice in the
 * scroll time row.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.StringUtils;

class PicSelectionListener implements SelectDialog.ChoiceListener {
    final DualScreenSettingFragment fragment;
    final String[] picOptions;

    PicSelectionListener(DualScreenSettingFragment fragment, String[] picOptions) {
        this.fragment = fragment;
        this.picOptions = picOptions;
    }


    @Override
    public void onChoiceSelected(int which) {
        // which indexes picOptions; an option such as "5s" has its s removed and is parsed to 5
        // and stored, while the row still shows "5s" as listed.
        String seconds = picOptions[which].replace("s", "");
        fragment.settingsManager.setPicDuration(StringUtils.parseInt(seconds));
        fragment.content.scrollTimeRow.tvRight.getView().setText(picOptions[which]);
    }
}
