/*
 * Receives upgrade rule type selections for a holder and takes no action on them, discarding both
 * the position and the text.
 */
package com.ixsalia.member.setting;

import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;

class EmptyUpgradeRuleTypeListener implements LayoutLeftTextRightTextWithDialog.OnItemSelectedListener {
    final CreateVipGradeAndGradeDetailActivity.UpgradeRuleTypeHolder holder;

    EmptyUpgradeRuleTypeListener(CreateVipGradeAndGradeDetailActivity.UpgradeRuleTypeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSelected(int position, String content) {

    }
}
