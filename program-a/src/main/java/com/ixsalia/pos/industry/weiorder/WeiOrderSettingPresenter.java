/*
 * Loads, edits and saves the shop's WeChat Pay, Alipay, member pay, order and discount settings
 * for a WeiOrderSettingView. init starts a background load that fills savedSettings and its clone
 * wechatSettings. The view's edits reach that clone through the setters, and isChanged compares
 * the two. save checks the network, uploads the clone, and then either adopts it as the saved copy
 * or rolls back the edits and redraws the view. Setters and getters need a finished load, because
 * wechatSettings is null before that.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.preference.ShopPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

public class WeiOrderSettingPresenter {
    PaySettings savedSettings;//已保存的数据
    PaySettings wechatSettings;//界面上显示的数据（已保存数据的副本）
    Context context;
    WeiOrderSettingView view;
    /**
     * Each bind dialog is built on its first show call and then reused, so its texts are set only
     * once.
     */
    ConfirmDialog aliPayBindDialog;
    ConfirmDialog wechatPayBindDialog;

    /**
     * doInBackground writes the presenter's fields from a worker thread, and onPostExecute reads
     * them back on the UI thread.
     */
    private class LoadWeiOrderSettingTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            WeshopApi repository = WeshopApi.getInstance(context);
            savedSettings = repository.getOrderSettings();

            // A null result from the repository is the only failure signal, and wechatSettings is
            // not touched in that case.
            if (savedSettings == null) {
                return false;
            } else {
                // The view edits a clone, so savedSettings stays the server copy for isChanged and
                // for undoing a failed save.
                wechatSettings = savedSettings.clone();
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // An exception anywhere in this block, including in the fallback below, is swallowed,
            // and the rest of the block is skipped.
            try {
                view.hideProgress();
                if (success) {
                    setupData();
                } else {

                    // 获取微信支付和支付宝支付设置失败，新建一个空值
                    ToastUtils.INSTANCE.showToast(context, context.getString(R.string.weshop_get_payment_settings_failed));

                    // After a failed load, an empty PaySettings for the stored shop id is used so
                    // the setters and save still have an object.
                    ShopPreferenceManager shopPreferenceManager = new ShopPreferenceManager(context);
                    String shopId = shopPreferenceManager.getShopId();
                    shopPreferenceManager.close();

                    savedSettings = new PaySettings(shopId);
                    wechatSettings = savedSettings.clone();

                    setupData();
                }
            } catch (Exception e) {
            }
        }
    }

    public WeiOrderSettingPresenter(Context instance, WeiOrderSettingView view) {
        this.context = instance;
        this.view = view;
    }

    /**
     * Redraws every view field from wechatSettings. It runs after a load and after a failed save
     * has reverted the edits.
     */
    private void setupData() {
        view.setDiscount(wechatSettings.getDiscount());
        view.setAliPayEnabled(wechatSettings.isAlipayEnabled());
        view.setMemberPayEnabled(wechatSettings.isTddEnabled());
        view.setWechatPayEnabled(wechatSettings.getWechatPay());
        view.setOrderEnabled(wechatSettings.isAutoAccept());
        // Each account setter also gets a flag, isLqkWechatAccount or isNotifyEnabled, which the
        // view receives as bindEnabled.
        view.setWechatAccount(wechatSettings.getWechatAccount(), wechatSettings.isLqkWechatAccount());
        view.setAliPayAccount(wechatSettings.getAlipayAccount(), wechatSettings.isNotifyEnabled());
    }

    /**
     * The setters change only the edited copy, and nothing reaches the server until save.
     */
    public void setAliPayEnabled(boolean alipayEnabled) {
        wechatSettings.setAlipayEnabled(alipayEnabled);
    }

    public void setOrderEnabled(boolean orderEnabled) {
        wechatSettings.setAutoAccept(orderEnabled);
    }

    public void setWechatPayEnabled(boolean wechatPayEnabled) {
        wechatSettings.setWechatPay(wechatPayEnabled);
    }

    public String getAliPayAccount() {
        return wechatSettings.getAlipayAccount();
    }

    public void init() {
        LoadWeiOrderSettingTask task = new LoadWeiOrderSettingTask();
        task.execute();
    }

    /**
     * Returns false before any load. Otherwise it returns true when the edited copy differs from
     * savedSettings under PaySettings.equals.
     */
    public boolean isChanged() {
        if (wechatSettings != null) {
            return !wechatSettings.equals(savedSettings);
        } else {
            return false;
        }
    }

    /**
     * check runs in onPreExecute on the UI thread so it can show a toast. pass then decides
     * whether doInBackground calls the server.
     */
    public class SaveWeiOrderSettingTask extends AsyncTask<Void, Void, Boolean> {
        boolean pass = false;

        private boolean check() {
            if (!NetworkUtil.isNetworkConnected(context)) {
                ToastUtils.INSTANCE.showToast(context, context.getString(com.ixsalia.db.R.string.please_check_network));
                return false;
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            view.showSaveProgress();
            pass = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (pass) {
                WeshopApi repository = WeshopApi.getInstance(context);
                // Success needs both a passed network check and a true return from save.
                if (repository.save(wechatSettings)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                // If hiding the progress throws, all result handling is skipped, including
                // updating savedSettings.
                view.hideSaveProgress();
            } catch (Exception e) {
                return;
            }

            // A failed network check has already shown its toast, so no message and no rollback
            // follow.
            if (!pass) {
                return;
            }

            if (success) {
                // The uploaded copy becomes the new baseline, so isChanged is false until the next
                // edit.
                savedSettings = wechatSettings.clone();
                if (context != null) {
                    view.showError(context.getString(R.string.weshop_save_payment_settings_success));
                }
            } else {
                if (context != null) {
                    view.showError(context.getString(R.string.weshop_save_payment_settings_failed));
                }
                // A failed save discards all edits by recloning savedSettings and redrawing the
                // view.
                wechatSettings = savedSettings.clone();
                setupData();
            }
        }
    }

    public void save() {
        // A new task is created for each call, because an AsyncTask instance can run only once.
        SaveWeiOrderSettingTask task = new SaveWeiOrderSettingTask();
        task.execute();
    }

    public void setDiscount(double discount) {
        wechatSettings.setDiscount(discount);
    }

    public String getWechatAccount() {
        return wechatSettings.getWechatAccount();
    }

    public void showAliPayBindDialog() {
        if (aliPayBindDialog == null) {
            aliPayBindDialog = new ConfirmDialog(context,
                    new AliPayBindDialogListener(this));

            aliPayBindDialog.setConfirmButtonText(context.getString(R.string.bind_right_now));
            aliPayBindDialog.setMessageText(context.getString(R.string.you_are_not_bound_to_alipay));
            aliPayBindDialog.setTitle(context.getString(R.string.account_bind));
        }

        aliPayBindDialog.show();
    }

    /**
     * Follows the same build-once pattern as showAliPayBindDialog, with WeChat Pay texts and
     * WechatPayBindDialogListener.
     */
    public void showWechatPayBindDialog() {
        if (wechatPayBindDialog == null) {
            wechatPayBindDialog = new ConfirmDialog(context,
                    new WechatPayBindDialogListener(this));

            wechatPayBindDialog.setConfirmButtonText(context.getString(R.string.bind_right_now));
            wechatPayBindDialog.setMessageText(context.getString(R.string.you_are_not_bound_to_wechatpay));
            wechatPayBindDialog.setTitle(context.getString(R.string.account_bind));
        }

        wechatPayBindDialog.show();
    }

    public void setMemberPayEnabled(boolean memberPayEnabled) {
        wechatSettings.setTddEnabled(memberPayEnabled);
    }
}
