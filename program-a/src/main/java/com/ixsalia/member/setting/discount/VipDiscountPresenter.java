/*
 * Saves member discount settings in an AsyncTask: the UI-thread start shows progress and
 * optionally checks the network, the background step writes discountSetting into PosSettings and
 * syncs, and the UI-thread end hides progress and reports the outcome. The pass flag set before
 * the background step decides whether sync runs and whether any result message appears.
 */
package com.ixsalia.member.setting.discount;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.PosSettings;
import com.ixsalia.member.setting.MemberDiscountSettings;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.member.setting.VipSettingView;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

public class VipDiscountPresenter {
    private Context mContext;
    private VipSettingView mView;
    /**
     * Created on the first failed network check and reused afterwards; it cannot be cancelled.
     */
    private com.ixsalia.ui.dialog.NetworkErrorDialog mWiFiDialog;
    private MemberDiscountSettings discountSetting;

    public VipDiscountPresenter(Context mContext, VipSettingView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    public void saveDiscount(boolean needNetworkCheck) {
        SaveDiscountTask saveDiscountTask = new SaveDiscountTask(needNetworkCheck);

        saveDiscountTask.execute();
    }


    /**
     * 保存数据
     */
    public class SaveDiscountTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set in onPreExecute, which AsyncTask runs before doInBackground and onPostExecute, so
         * both later steps see it.
         */
        boolean pass = false;
        boolean needNetworkCheck = false;

        public SaveDiscountTask(boolean needNetworkCheck) {
            this.needNetworkCheck = needNetworkCheck;
        }

        private boolean checkNetwork() {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                if (mWiFiDialog == null) {
                    mWiFiDialog = new NetworkErrorDialog(mContext);
                    mWiFiDialog.setCancelable(false);
                }
                mWiFiDialog.show();
                return false;
            }
            return true;
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            if (needNetworkCheck) {
                // With no network the error dialog shows and pass is false: for example,
                // needNetworkCheck true while offline still writes settings locally, skips sync,
                // and ends with no message.
                pass = checkNetwork();
            } else {
                pass = true;
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            if (discountSetting != null) {
                // With member discount on, the rate is stored and applied to members first; if
                // that update fails, the task returns false before the other settings are written.
                if (discountSetting.getMemberDiscountOpen()) {

                    PosSettings.getInstance().setDiscountRate(discountSetting.getDiscountRate());
                    if (!MemberSettings.getInstance().updateMemberDiscount(discountSetting.getDiscountRate(), 0)) {
                        return result;
                    }
                }
                PosSettings.getInstance().setCardName(discountSetting.getCardName());
                PosSettings.getInstance().setMemberDiscountOpen(discountSetting.getMemberDiscountOpen());
                PosSettings.getInstance().setCardLevelEnabled(discountSetting.getCardLevelEnabled());
                PosSettings.getInstance().setOnCredit(discountSetting.getOnCredit());
                PosSettings.getInstance().setCreditLimit(discountSetting.creditLimit);
                PosSettings.getInstance().setCreditLimit(discountSetting.getCreditLimit());
            }
            // When discountSetting is null only this sync step runs.
            if (pass) {
                return MemberSettings.getInstance().syncSettings();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Any exception from hiding the progress is swallowed so the result still gets
                // reported.
                mView.hideSaveProgress();
            } catch (Exception e) {

            }
            if (!pass) {
                return;
            }
            mView.showError(result ? mContext.getString(R.string.save_success) : mContext.getString(R.string.sync_failed));
        }

    }
}
