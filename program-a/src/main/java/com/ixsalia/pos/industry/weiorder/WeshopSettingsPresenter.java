/*
 * Loads, edits and saves the shop's name, address, contact, business hours, cover image, open
 * state and description for a WeshopSettingsView. attachView stores the view and starts a
 * background load that fills savedSettings and its edited clone settings. settings stays null
 * until that load is applied. The setters change only the clone, and isChanged compares it with
 * the saved copy. handleClick checks the required fields and starts SaveSettingsTask. That task
 * checks the network, uploads the clone in two calls, and then adopts it as saved or rolls it back
 * and redraws.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.db.entity.WeshopInfoSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

public class WeshopSettingsPresenter {
    WeshopInfoSettings settings;
    Context mContext;
    WeshopSettingsView mView;
    /**
     * Baseline for isChanged and for undoing a failed save. Only a load or a successful save
     * replaces it.
     */
    WeshopInfoSettings savedSettings;
    /**
     * Built on the first showWifiDialog call and reused afterwards.
     */
    ConfirmDialog wifiDialog;

    private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            WeshopApi repository = WeshopApi.getInstance(mContext);
            savedSettings = repository.getWeshopInfoSettings();

            if (savedSettings == null) {
                return false;
            } else {
                settings = savedSettings.clone();
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // When isAdd is false, nothing is shown. After a failed first load, settings also
            // stays null, so isChanged returns false and handleClick ignores clicks.
            if (!mView.isAdd()) {
                return;
            }
            // Only hiding the progress is guarded. An exception there is ignored and the result is
            // still applied.
            try {
                mView.hideProgress();
            } catch (Exception e) {
            }

            if (success) {
                mView.loadSuccess();
                setupData();
            } else {
                mView.loadFail();
                // 获取店铺支付设置失败，新建一个空值
                ToastUtils.INSTANCE.showToast(mContext, mContext.getString(R.string.weshop_get_payment_settings_failed));
                // After a failed load, an empty WeshopInfoSettings becomes the baseline so the
                // page can still be filled in and saved.
                savedSettings = new WeshopInfoSettings();
                settings = savedSettings.clone();
                setupData();
            }
        }
    }

    public WeshopSettingsPresenter(Context instance) {
        this.mContext = instance;
    }

    /**
     * Redraws every view field from the edited copy. It runs after a load and after a failed save.
     */
    private void setupData() {
        mView.setShopName(settings.getShopName());
        mView.setDetailedAddress(settings.getShopAddress());
        mView.setContact(settings.getShopContact());
        mView.setBusinessHours(settings.getBusinessHours());
        mView.setCoverFigure(settings.getCoverFigureUrl());
        mView.setOpenShop(settings.getOpenShop());
        mView.setShopinfo(settings.getShopinfo());
    }

    /**
     * check runs on the UI thread and shows the network error dialog when there is no connection.
     * pass then stops doInBackground from calling the server.
     */
    public class SaveSettingsTask extends AsyncTask<Void, Void, Boolean> {

        boolean pass = false;

        private boolean check() {
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                showWifiDialog();
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            mView.showSaveProgress();
            pass = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (pass) {
                WeshopApi repository = WeshopApi.getInstance(mContext);
                // Both calls get the same object. && skips saveShopSettings when saveShopInfo
                // returns false, and success needs both to return true.
                if (repository.saveShopInfo(settings) && repository.saveShopSettings(settings)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {

            // When the view is no longer added, the result is dropped and savedSettings is not
            // updated, so isChanged still reports the edits.
            if (!mView.isAdd()) {
                return;
            }

            try {
                mView.hideSaveProgress();
            } catch (Exception e) {
            }

            if (!pass) {
                return;
            }

            if (success) {
                // The uploaded copy becomes the baseline, so isChanged is false until the next
                // edit.
                savedSettings = settings.clone();
                mView.showError(mContext.getString(R.string.weshop_save_payment_settings_success));
            } else {
                mView.showError(mContext.getString(R.string.weshop_save_payment_settings_failed));
                // All edits are discarded, not just the rejected ones, and the view is redrawn
                // from the baseline.
                settings = savedSettings.clone();
                setupData();
            }
        }
    }

    /**
     * Checks the name, then the address, then the contact, and shows a toast only for the first
     * empty one. The description is not required.
     */
    public boolean validateRequiredFields() {
        if (TextUtils.isEmpty(settings.getShopName())) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_name_null);
            return false;
        } else if (TextUtils.isEmpty(settings.getShopAddress())) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_detailed_address_null);
            return false;
        } else if (TextUtils.isEmpty(settings.getShopContact())) {
            ToastUtils.INSTANCE.showMessageRes(mContext, R.string.shop_contact_null);
            return false;
        }

        return true;
    }

    public void setView(WeshopSettingsView view) {
        mView = view;
    }

    /**
     * Joins the two times with a hyphen, so "09:00" and "21:00" become "09:00-21:00". The format
     * is not checked, and the method returns true.
     */
    public boolean setBusinessHours(String openTime, String closeTime) {
        settings.setBusinessHours(openTime + "-" + closeTime);
        return true;
    }

    /**
     * This also returns false while savedSettings is null, which happens if a later load fails
     * after the view is removed.
     */
    public boolean isChanged() {
        if (settings != null) {
            return savedSettings != null && !settings.equals(savedSettings);
        } else {
            return false;
        }
    }

    public void save() {
        SaveSettingsTask task = new SaveSettingsTask();
        task.execute();
    }

    /**
     * Null or zero-length input returns false and keeps the old value. The name, address and
     * description setters behave the same way.
     */
    public boolean setContact(String contact) {
        if (TextUtils.isEmpty(contact)) {
            return false;
        } else {
            settings.setShopContact(contact);
            return true;
        }
    }

    /**
     * The cover image and open state are stored without checks, and these setters return true.
     */
    public boolean setCoverFigure(String coverFigureUrl) {
        settings.setCoverFigureUrl(coverFigureUrl);
        return true;
    }

    public boolean setDetailedAddress(String detailedAddress) {
        if (TextUtils.isEmpty(detailedAddress)) {
            return false;
        } else {
            settings.setShopAddress(detailedAddress);
            return true;
        }
    }

    public boolean setOpenShop(boolean openShop) {
        settings.setOpenShop(openShop);
        return true;
    }

    public boolean setShopName(String shopName) {
        if (TextUtils.isEmpty(shopName)) {
            return false;
        } else {
            settings.setShopName(shopName);
            return true;
        }
    }

    public boolean setShopinfo(String shopinfo) {
        if (TextUtils.isEmpty(shopinfo)) {
            return false;
        } else {
            settings.setShopinfo(shopinfo);
            return true;
        }
    }

    /**
     * When the context is an ActivityRoot, the dialog is shown only if that activity is not
     * finishing, since showing it then can fail.
     */
    public void showWifiDialog() {
        if (wifiDialog == null)
            wifiDialog = new NetworkErrorDialog(mContext);

        if (mContext instanceof ActivityRoot) {
            if (!((ActivityRoot) mContext).isFinishing()) {
                wifiDialog.show();
            }
        } else {
            wifiDialog.show();
        }
    }

    /**
     * The page's save button: saves once the required fields are filled.
     */
    public void handleClick(WeshopSettingsView view) {
        // When settings is null because no load has been applied, the click ends before validation
        // reads it.
        if (settings != null && validateRequiredFields()) {
            save();
        }
    }

    /**
     * This or setView must run before anything that uses mView. Each call starts a fresh load.
     */
    public void attachView(WeshopSettingsView view) {
        setView(view);
        LoadSettingsTask task = new LoadSettingsTask();
        task.execute();
    }
}
