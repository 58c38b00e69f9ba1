/*
 * Passes the index chosen in the second of WeiOrderSettingFragment's two select dialogs to
 * onSecondOption. It also reports show and hide changes of that dialog to DialogCallbacks.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class WeiOrderSettingSecondListener implements SelectDialog.ChoiceListener {
    private final WeiOrderSettingFragment fragment;

    public WeiOrderSettingSecondListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoice(int which) {
        fragment.onSecondOption(which);
    }

    @Override
    public void onDismissChanged(boolean shown) {
        DialogCallbacks.notifyDismissChanged(this, shown);
    }

}
