/*
 * Handles the choice in the discount-type picker, where index 0 turns the member discount rate on
 * and any other index switches to member pricing.
 */
package com.ixsalia.member.setting;

import com.ixsalia.db.tablemodel.ProductTableModel;
import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;
import com.ixsalia.vip.R;

class DiscountTypeListener implements LayoutLeftTextRightTextWithDialog.OnItemSelectedListener {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    DiscountTypeListener(VipBasicInfoFragment.BasicInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onSelected(int index, String value) {
        // Index 0 shows the rate field, sets the label to the discount title and sets
        // memberDiscountOpen true; every other index hides the rate field, sets the price label
        // and clears the flag.
        if (index == 0) {
            binder.showDiscountRate(true);
            binder.layoutDiscountType.setRightText(binder.getFragment().getString(R.string.pos_vip_dicount_title));
            binder.getFragment().memberSettings.setMemberDiscountOpen(true);
        } else {
            binder.showDiscountRate(false);
            binder.layoutDiscountType.setRightText(binder.getFragment().getString(R.string.pos_vip_price));
            binder.getFragment().memberSettings.setMemberDiscountOpen(false);
            // Only the non-discount branch touches the product table: it opens a
            // ProductTableModel, runs fillDiscountSalePrice and closes it right away, all
            // synchronously inside this callback.
            ProductTableModel productTableModel = new ProductTableModel(binder.getFragment().getActivity());
            productTableModel.fillDiscountSalePrice();
            productTableModel.close();
        }
    }
}
