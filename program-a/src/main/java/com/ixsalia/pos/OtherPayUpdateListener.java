/*
 * Reloads the owning activity's other-payment adapter after a custom pay-type dialog reports a
 * successful create, delete or update. A failed callback of any of the three kinds leaves the list
 * untouched.
 */
package com.ixsalia.pos;

class OtherPayUpdateListener implements PayTypeCustomDialog.SaveListener {
    final PayTypeSettingActivity activity;

    OtherPayUpdateListener(PayTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreated(boolean isSuccess, long id, String Descri) {
        if (isSuccess) {
            activity.otherAdapter.updateData();
        }
    }

    @Override
    public void onDeleted(boolean isSuccess, long id, String Descri) {
        if (isSuccess) {
            activity.otherAdapter.updateData();
        }
    }

    @Override
    public void onUpdated(boolean isSuccess, long id, String Descri) {
        if (isSuccess) {
            activity.otherAdapter.updateData();
        }
    }
}
