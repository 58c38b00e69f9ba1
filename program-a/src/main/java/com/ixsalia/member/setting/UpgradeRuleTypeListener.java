/*
 * Stores the chosen upgrade rule type on the activity's editable rank discount.
 */
package com.ixsalia.member.setting;

import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;

class UpgradeRuleTypeListener implements LayoutLeftTextRightTextWithDialog.OnItemSelectedListener {
    final CreateVipGradeAndGradeDetailActivity activity;

    UpgradeRuleTypeListener(CreateVipGradeAndGradeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position, String content) {
        // The list position itself becomes the rule type value; the displayed text is not used.
        activity.mEditableMemberRankDiscount.setUpgradeRuleType(position);
    }
}
