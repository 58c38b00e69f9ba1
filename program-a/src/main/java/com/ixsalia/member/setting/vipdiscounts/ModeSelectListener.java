/*
 * Forwards the index picked in a SelectDialog to VipGiftSettingFragment.onModeSelected, where 0
 * means fixed amount and 1 means fixed ratio.
 */
package com.ixsalia.member.setting.vipdiscounts;

import com.ixsalia.ui.dialog.SelectDialog;

public final class ModeSelectListener implements SelectDialog.ChoiceListener {
    private final VipGiftSettingFragment fragment;


    public ModeSelectListener(VipGiftSettingFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onChoiceSelected(int item) {

        fragment.onModeSelected(item);
    }
}
