/*
 * Applies a quick date choice on the error-records screen: marks it selected in the dialog, writes
 * the matching date to the button, then asks the activity to show all data again.
 */
package com.ixsalia.meituan;

import com.ixsalia.ui.dialog.SelectDialog;

class FastDateSelectListener implements SelectDialog.ChoiceListener {
    final MeituanPhoneNumberErrorsDocActivity activity;

    FastDateSelectListener(MeituanPhoneNumberErrorsDocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int id) {
        activity.fastSelectDateDialog.setSelect(id);
        activity.setDateToViewByFastDate(activity.fastDateShowTextButton, id);
        activity.showAllDatas();
    }
}
