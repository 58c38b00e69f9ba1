/*
 * Applies the member pricing mode picked in a select dialog to the discount fragment: it updates
 * the row's background and label, the fragment's mode, the stored setting and the selector, then
 * saves the discount settings without a network check.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.vip.R;

class DiscountTypeListener implements SelectDialog.ChoiceListener {
    final VipDiscountFragment fragment;

    DiscountTypeListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(int index) {
        // Index 0 turns member discount on; any other index selects member price mode.
        if (index == 0) {
            fragment.content.layoutDiscountType.getView().setBackgroundResource(R.drawable.pos_up_sixteenth_state_item_background_retail);
            fragment.setDiscountMode(true);
            fragment.content.layoutDiscountType.tvRight.getView().setText(fragment.getString(R.string.pos_vip_dicount_title));
            PosSettings.getInstance().setMemberDiscountOpen(true);
            fragment.discountTypeSelector.setSelect(0);
        } else {
            fragment.content.layoutDiscountType.getView().setBackgroundResource(R.drawable.pos_round_sixteenth_state_item_background_retail);
            fragment.setDiscountMode(false);
            fragment.content.layoutDiscountType.tvRight.getView().setText(fragment.getString(R.string.pos_vip_price));
            PosSettings.getInstance().setMemberDiscountOpen(false);
            // Only the price mode fills the products' discount sale prices, through a table model
            // closed right after use.
            ProductTableModel productTableModel = new ProductTableModel(fragment.getActivity());
            productTableModel.fillDiscountSalePrice();
            productTableModel.close();
            fragment.discountTypeSelector.setSelect(1);
        }
        fragment.presenter.saveDiscount(false);
    }
}
