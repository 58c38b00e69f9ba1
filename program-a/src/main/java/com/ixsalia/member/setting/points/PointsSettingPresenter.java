/*
 * Keeps an editable copy of the points settings next to the last loaded or saved copy, loads and
 * saves them through MemberSettings on background tasks, and pushes the results to the view. init
 * must run before any setter, because the setters write into settings, which stays null until the
 * load task ends. A failed load falls back to new PointsSettings for both copies. A failed save
 * restores the saved copy and redraws the view. isChanged compares the two copies to tell whether
 * there are unsaved edits.
 */
package com.ixsalia.member.setting.points;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

public class PointsSettingPresenter {
    private PointsSettingView mView;
    private Context mContext;
    // settings is the edited copy, savedSettings the last loaded or saved state
    PointsSettings settings, savedSettings;
    ConfirmDialog pcdSettingWifi;

    public PointsSettingPresenter(Context context, PointsSettingView view) {
        mContext = context;
        mView = view;
    }


    private void setupData() {
        mView.showSettings(settings);
    }


    /**
     * This writes the credit flag, not the points flag; the points flag is written by
     * setCashEnabled.
     */
    public void setPointsEnabled(boolean enabled) {
        settings.setCreditEnabled(enabled);
    }

    public void setPointsRate(double pointsRate) {
        settings.setMoneyPerPoint(pointsRate);
    }

    public void setCashEnabled(boolean enabled) {
        settings.setPointsEnabled(enabled);
    }

    public void init() {
        new LoadSettingsTask().execute();
    }

    /**
     * Returns false while either copy is still null, so nothing counts as changed before the first
     * load finishes.
     */
    public boolean isChanged() {
        return settings != null && savedSettings != null && !settings.equals(savedSettings);
    }

    public void save() {
        new SaveSettingsTask().execute();
    }


    private class LoadSettingsTask
            extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                mView.hideProgress();
            } catch (Exception ignored) {
            }

            if (result) setupData();
            else {
                ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.save_settings_failed));
                savedSettings = new PointsSettings();
                settings = savedSettings.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MemberSettings ms = MemberSettings.getInstance();
            savedSettings = ms.loadPointsSettings();
            if (savedSettings == null) return false;
            settings = savedSettings.clone();
            return true;
        }
    }


    public class SaveSettingsTask
            extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set on the UI thread in onPreExecute and read by both later steps; when false, no save
         * is attempted and onPostExecute returns after hiding the progress.
         */
        boolean pass = false;
        private boolean check() {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                showWifiDialog();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If the view reports isAdd as false, nothing below runs, not even hiding the save
            // progress.
            if(!mView.isAdd()){
                return;
            }

            try {
                mView.hideSaveProgress();
            } catch (Exception ignored) {
            }

            if(!pass) return;

            if (result) {
                // After a successful save the edited copy becomes the new baseline, so isChanged
                // turns false.
                savedSettings = settings.clone();
                mView.showError(mContext.getString(R.string.save_success));
            } else {
                mView.showError(mContext.getString(R.string.save_settings_failed));
                // After a failed save the edits are dropped: the saved copy is cloned back and
                // shown again.
                settings = savedSettings.clone();
                setupData();
            }
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            pass = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return pass && MemberSettings.getInstance().savePointsSettings(settings);
        }
    }


    /**
     * Creates the network error dialog on the first call and reuses it on later calls.
     */
    public void showWifiDialog() {
        if (pcdSettingWifi == null) {
            pcdSettingWifi = new NetworkErrorDialog(mContext);
        }
        pcdSettingWifi.show();
    }


    public void setRoundingMode(int id) {
        settings.setRatio(id);
    }

    public void setAmountRatio(double number) {
        settings.setPointsPerMoney(number);
    }
}
