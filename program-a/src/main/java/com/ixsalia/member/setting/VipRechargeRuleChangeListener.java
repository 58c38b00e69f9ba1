/*
 * Listener that stores the text of the chosen recharge rule in PosSettings each time an item is
 * selected.
 */
package com.ixsalia.member.setting;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;

class VipRechargeRuleChangeListener implements LayoutLeftTextRightTextWithDialog.OnItemSelectedListener{
    final VipRechargeRuleFragment.GiftViewHolder holder;

    VipRechargeRuleChangeListener(VipRechargeRuleFragment.GiftViewHolder giftViewHolder) {
        this.holder = giftViewHolder;
    }

    @Override
    public void onSelected(int position, String text) {
        // The displayed text is what gets saved, not the position, so changing an option's wording
        // changes the stored value.
        PosSettings.getInstance().setVipRechargeRule(text);
    }
}
