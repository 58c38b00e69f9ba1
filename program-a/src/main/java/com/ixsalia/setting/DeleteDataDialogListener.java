/*
 * Continues deletion after DeleteDataDialog reports a result. A confirmType of 0 moves on to the
 * yes/no confirmation for the same deleteType, and any other result ends the chain here.
 */
package com.ixsalia.setting;

import com.ixsalia.mail.DeleteDataDialog;

class DeleteDataDialogListener implements DeleteDataDialog.DeleteCallback {
    final DateSettingActivity dateSettingActivity;
    final int deleteType;

    DeleteDataDialogListener(DateSettingActivity dateSettingActivity, int deleteType) {
        this.dateSettingActivity = dateSettingActivity;
        this.deleteType = deleteType;
    }

    @Override
    public void onResult(int confirmType) {
        // Both inner branches pass the type through unchanged, so deleteType 1 reaches
        // showDeleteAllBusinessData(1).
        switch (confirmType) {
        case 0:
            switch (deleteType) {
                case 0:
                    dateSettingActivity.showDeleteAllBusinessData(0);
                    break;
                default:
                    dateSettingActivity.showDeleteAllBusinessData(deleteType);
                    break;
            }
            break;
        default:
            break;
        }
    }
}
