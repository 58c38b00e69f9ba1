/*
 * Passes the index chosen in the first of WeiOrderSettingFragment's two select dialogs to
 * onFirstOption. It also reports show and hide changes of that dialog to DialogCallbacks.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class WeiOrderSettingFirstListener implements SelectDialog.ChoiceListener {
    private final WeiOrderSettingFragment fragment;

    public WeiOrderSettingFirstListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoice(int which) {
        fragment.onFirstOption(which);
    }

    @Override
    public void onDismissChanged(boolean shown) {
        DialogCallbacks.notifyDismissChanged(this, shown);
    }

}
