/*
 * Loads the shop payment settings and the shop settings from WeshopApi, shows them in a
 * WeshopSettingsView2, and saves the edited payment settings back. It keeps a saved copy and an
 * edited clone. Setters change only the edited one and isChanged compares the two. A successful
 * save makes the edits the new baseline, and a failed one rolls them back. Both tasks skip all UI
 * work in onPostExecute when view.isAdd() is false. It also formats coupon summaries and owns a
 * bind prompt that is created on first use.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

public class WeshopMarketingPresenter {
    Context context;
    WeshopSettingsView2 view;
    /**
     * savedSettings is the last loaded or saved state; editedSettings starts as its clone and
     * receives every setter change.
     */
    WeshopPaymentSettings savedSettings, editedSettings;
    WeshopSettings shopSettings;
    ConfirmDialog bindDialog;
    private String wechatAccount = "";
    private boolean lqkWechatAccount = true;

    public WeshopMarketingPresenter(Context context, WeshopSettingsView2 view) {
        this.context = context;
        this.view = view;
    }

    private void setupData() {
        view.setStartPrice(editedSettings.getStartPrice());
        view.setDeliverPrice(editedSettings.getDeliverPrice());
        view.setDelivertime(editedSettings.getDelivertime());
        view.setDishwarePrice(editedSettings.getDishwarePrice());
        view.setCoupons(editedSettings.getCoupons());
        view.setDiscount(editedSettings.getDiscount());
        // Restricted or sub-shop setups get no wechat pay, VIP pay or account message in the view,
        // and saving is disabled; every other setup gets all of them and can save.
        if (AppConfig.getInstance().isRestricted() || AppConfig.getInstance().isSubShop()) {
            view.setArrivalPay(editedSettings.getArrivalPay());
            view.setSaveEnabled(false);
        } else {
            // Wechat pay shows as on only when it is enabled and an account is set. For example,
            // enabled with an empty account shows as off.
            view.setWechatPay(editedSettings.getWechatPay() && !TextUtils.isEmpty(editedSettings.getWechatAccount()));
            view.setArrivalPay(editedSettings.getArrivalPay());
            view.setVipPay(editedSettings.getVipPay());
            view.showMessage(editedSettings.getWechatAccount(),editedSettings.isLqkWechatAccount());
        view.setSaveEnabled(true);
        }
    }

    /**
     * Formats each coupon with the weshop_coupon_value pattern, threshold first and discount
     * second, and appends a comma after each; two coupons give "A,B" and an empty list gives an
     * empty string.
     */
    public String formatCoupons(ArrayList<WeshopCoupon> coupons) {
        StringBuffer couponStr = new StringBuffer();
        for (WeshopCoupon weshopCoupon : coupons) {
            couponStr.append(String.format(context.getString(R.string.weshop_coupon_value),
                    ToastUtil.formatMoney(context, weshopCoupon.getThreshold(), false, false),
                    ToastUtil.formatMoney(context, weshopCoupon.getDiscount(), false, false)) +
                    ",");
        }
        if (couponStr.length() > 0) {
            // Removes the one trailing comma left after the last coupon.
            couponStr.delete(couponStr.length() - 1, couponStr.length());
        }
        return couponStr.toString();
    }

    public void init() {
        new LoadMarketingTask().execute();
    }

    public boolean isChanged() {
        // Returns false while either copy is null, so a call before loading finishes reports no
        // change.
        return editedSettings != null && savedSettings != null && !editedSettings.equals(savedSettings);
    }

    public void save() {
        new SaveMarketingTask().execute();
    }

    public void setArrivalPay(boolean arrivalPay) {
        editedSettings.setArrivalPay(arrivalPay);
    }

    public void setCoupons(ArrayList<WeshopCoupon> coupons) {
        editedSettings.setCoupons(coupons);
        // Coupons go to both copies and straight to the view, so a coupon change on its own never
        // counts as an unsaved edit.
        savedSettings.setCoupons(coupons);
        view.setCoupons(coupons);
    }

    public void setDeliverPrice(double deliverPrice) {
        editedSettings.setDeliverPrice(deliverPrice);
    }

    public void setDelivertime(int delivertime) {
        editedSettings.setDelivertime(delivertime);
    }

    public void setDiscount(double wechatDiscount) {
        editedSettings.setDiscount(wechatDiscount);
    }

    public void setDishwarePrice(double dishwarePrice) {
        editedSettings.setDishwarePrice(dishwarePrice);
    }

    public void setStartPrice(double startPrice) {
        editedSettings.setStartPrice(startPrice);
    }

    public void setVipPay(boolean vipPay) {
        editedSettings.setVipPay(vipPay);
    }

    public void setWechatPay(boolean wechatPay) {
        editedSettings.setWechatPay(wechatPay);
    }

    public String getWechatAccount() {
        // Reads the edited copy, so loading must have finished first.
        return this.editedSettings.getWechatAccount();
    }

    private class LoadMarketingTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            WeshopApi weshopApi = WeshopApi.getInstance(context);
            // Runs on a worker thread. Only the payment settings decide success; the shop settings
            // are stored as returned.
            savedSettings = weshopApi.getPaymentSettings();
            shopSettings = weshopApi.getWeshopSettings();
            boolean succeed = savedSettings != null;
            if (succeed) {
                editedSettings = savedSettings.clone();
            }
            return succeed;
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // When the view is not added, the result is dropped, including the fallback in the
            // failure branch below.
            if (!view.isAdd()) {
                return;
            }
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            if (result) {
                view.loadSuccess();
                setupData();
            } else {
                // After a failed load the view is told, and empty settings for the stored shop id
                // become both copies so the screen can still be edited.
                view.loadFail();

                ToastUtils.INSTANCE.showToast(context, context.getString(com.ixsalia.sapphire.R.string.weshop_get_payment_settings_failed));
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                savedSettings = new WeshopPaymentSettings(shopId);
                editedSettings = savedSettings.clone();
                setupData();
            }
        }
    }

    public class SaveMarketingTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * pass is set on the UI thread in onPreExecute before doInBackground reads it. With no
         * network the save is skipped and onPostExecute only hides the save progress.
         */
        boolean pass = false;

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (pass) {
                result = WeshopApi.getInstance(context).save(editedSettings);
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            view.showSaveProgress();
            pass = check();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!view.isAdd()) {
                return;
            }
            try {
                view.hideSaveProgress();
            } catch (Exception e) {
            }
            if (pass) {
                if (result) {
                    // A fresh clone of the edits becomes the baseline, so isChanged turns false.
                    // The view stays open and the success text is shown through showError.
                    savedSettings = editedSettings.clone();
                    view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success));
                } else {
                    view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_failed));
                    // On failure every edit is dropped and the view is reset to the saved values.
                    editedSettings = savedSettings.clone();
                    setupData();
                }
            }
        }

        /**
         * Checks only network availability, and shows a toast when there is none.
         */
        private boolean check() {
            boolean result = true;
            if (!NetworkUtil.isNetworkAvailable(context)) {
                result = false;
                ToastUtils.INSTANCE.showToast(context, context.getString(R.string.please_check_network));
            }
            return result;
        }
    }

    public void showBindDialog() {
        // The dialog is built once with its texts and reused by later calls.
        if (bindDialog == null) {
            bindDialog = new ConfirmDialog(context, new WechatBindDialogListener(this));
            bindDialog.setPositiveText(context.getString(com.ixsalia.sapphire.R.string.bind_right_now));
            bindDialog.setMessage(context.getString(com.ixsalia.sapphire.R.string.you_are_not_bound_to_wechatpay));
            bindDialog.setTitle(context.getString(com.ixsalia.sapphire.R.string.account_bind));
        }
        bindDialog.show();
    }
}
