/*
 * Reacts to a pick in the fourth-level type dialog by updating the presenter's child-type
 * selection, then refreshing the label and the list. It reaches the activity through the click
 * listener and writes the activity's state directly, so fourTypeDialog, mPersenter and
 * tvReportChildType must already exist when a selection arrives.
 */
package com.ixsalia.member;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class FourTypeSelectListener implements SelectDialog.ChoiceListener {
    final PayTypeClickListener payTypeClickListener;

    FourTypeSelectListener(PayTypeClickListener payTypeClickListener) {
        this.payTypeClickListener = payTypeClickListener;
    }

    @Override
    public void onItemSelected(int index) {
        payTypeClickListener.memberInfoActivity.fourTypeDialog.setSelect(index);
        // Index 0 means every child type. Index n picks child type n-1, so 3 picks 2. The label
        // below is looked up with the unshifted index.
        if (index == 0) {
            payTypeClickListener.memberInfoActivity.mPersenter.selectAllChildTypes();
            payTypeClickListener.memberInfoActivity.mPersenter.setTypeCodes(new String[]{"370010"});
        } else {
            payTypeClickListener.memberInfoActivity.mPersenter.setAllChildTypes(false);
            payTypeClickListener.memberInfoActivity.mPersenter.setTypeCodes(new String[]{"370010"});
            payTypeClickListener.memberInfoActivity.mPersenter.setChildTypeIndex(index-1);
        }
        payTypeClickListener.memberInfoActivity.tvReportChildType.setText(payTypeClickListener.memberInfoActivity.mPersenter.getChildTypeName(index));
        // Runs last, so the list is rebuilt from the presenter state set above.
        payTypeClickListener.memberInfoActivity.setupListViewItem();
    }

    @Override
    public void onStateChanged(boolean state) {
        DialogCallbacks.onStateChanged(this, state);
    }
}
