/*
 * Saves a MemberDiscountSettings snapshot with an AsyncTask. onPreExecute shows progress and may
 * check the network, doInBackground copies the fields into PosSettings and then syncs through
 * MemberSettings, and onPostExecute reports the outcome to the MemberSettingView. The network
 * error dialog is kept in a field and reused across saves.
 */
package com.ixsalia.member.setting;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.vip.R;

public class MemberSettingSaver {
    private Context mContext;
    private MemberSettingView mView;
    private NetworkErrorDialog mWiFiDialog;
    private MemberDiscountSettings settings;

    public MemberSettingSaver(Context context, MemberSettingView view, MemberDiscountSettings settings) {
        mContext = context;
        mView = view;
        this.settings = settings;
    }

    public void save(boolean needsNetwork) {
        // Each call starts a new task, because an AsyncTask instance can be executed only once.
        new SaveTask(needsNetwork).execute();
    }

    public class SaveTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set in onPreExecute on the main thread, then read in doInBackground and onPostExecute;
         * false means the network check failed and syncing is skipped.
         */
        boolean pass = false;
        boolean needNetwork = false;

        public SaveTask(boolean needNetwork) {
            this.needNetwork = needNetwork;
        }

        /**
         * Shows the non-cancelable network error dialog when no network is available, creating it
         * on first need and reusing it afterwards.
         */
        private boolean checkNetwork() {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                if (mWiFiDialog == null) {
                    mWiFiDialog = new NetworkErrorDialog(mContext);
                    mWiFiDialog.setCancelable(false);
                }
                mWiFiDialog.show();
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            mView.onSaveResult(saved);
            // A failure while hiding the progress is ignored so the result message below can still
            // be shown.
            try {
                mView.hideSaveProgress();
            } catch (Exception ignored) {
            }
            // When the network check failed, the network dialog and onSaveResult(false) are the
            // only feedback, and no success or failure message is shown.
            if (!pass) {
                return;
            }
            mView.showError(saved ? mContext.getString(R.string.save_success) : mContext.getString(R.string.sync_failed));
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            // When needNetwork is false the check is skipped and pass is true, so syncing is still
            // attempted.
            pass = (needNetwork ? checkNetwork() : true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Local values are written to PosSettings even when the network check failed; only the
            // sync at the end depends on pass.
            if (settings != null) {
                // The discount rate reaches PosSettings and MemberSettings only while the discount
                // is switched on; otherwise the stored rate is left as it was.
                if (settings.getMemberDiscountOpen()) {
                    PosSettings.getInstance().setMemberDiscountRate(settings.getDiscountRate());
                    MemberSettings.getInstance().updateMemberDiscount(settings.getDiscountRate(), 0);
                }
                PosSettings.getInstance().setMemberCardName(settings.getCardName());
                PosSettings.getInstance().setMemberDiscountOpen(settings.getMemberDiscountOpen());
                PosSettings.getInstance().setCardLevelEnabled(settings.getCardLevelEnabled());
                PosSettings.getInstance().setOnCredit(settings.getOnCredit());
                PosSettings.getInstance().setCreditLimit(settings.getCreditLimit());
                PosSettings.getInstance().setMemberPointsEnabled(settings.getMemberPointsEnabled());
            }

            return pass ? MemberSettings.getInstance().syncSettings() : false;
        }
    }
}
