/*
 * Loads, edits and saves the shop's payment options for a PaymentSettingsView, doing each network
 * step in an AsyncTask. Loading fetches the payment, order and shop settings and keeps the
 * returned objects beside editable clones. The setters change only the clones and echo them to the
 * view, isChanged compares the clones with the saved objects, and save sends both clones and then
 * either promotes or rolls them back. init must finish before setupData, the setters or isChanged
 * are used, because they dereference the clones.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.preference.ShopPreferenceManager;
import com.ixsalia.util.NetworkUtil;

public class PaymentSettingsPresenter {
    Context context;
    PaymentSettingsView view;

    /**
     * Working copies that the screen edits. The saved fields hold the last state read from or
     * written to the server.
     */
    PaySettings orderPaymentSettings;
    WeshopPaymentSettings weshopPaymentSettings;
    WeshopPaymentSettings savedWeshopPaymentSettings;
    PaySettings savedOrderPaymentSettings;
    /**
     * Read only at load time. It may be null, in which case the wechat option is shown and
     * checkArrivalWechatDialogs does nothing.
     */
    WeshopSettings weshopSettings;

    public PaymentSettingsPresenter(Context context, PaymentSettingsView view) {
        this.context = context;
        this.view = view;
    }

    public void init() {
        new LoadPaymentSettingsTask().execute();
    }

    private class LoadPaymentSettingsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            WeshopApi api = WeshopApi.getInstance(context);
            savedWeshopPaymentSettings = api.getPaymentSettings();
            savedOrderPaymentSettings = api.getOrderSettings();
            weshopSettings = api.getWeshopSettings();
            // The load succeeds only if both payment objects arrive; the shop settings may be null
            // without failing it.
            if (savedWeshopPaymentSettings != null && savedOrderPaymentSettings != null) {
                weshopPaymentSettings = savedWeshopPaymentSettings.clone();
                orderPaymentSettings = savedOrderPaymentSettings.clone();
            } else {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // A failing hideProgress is swallowed so that the result is still applied.
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            if (success) {
                setupData();
            } else {
                // On failure an error is shown, but the screen still opens with new default
                // settings keyed by the stored shop ID. The preference manager is closed as soon
                // as the ID is read.
                view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_get_payment_settings_failed));
                ShopPreferenceManager preferenceManager = new ShopPreferenceManager(context);
                String shopID = preferenceManager.getShopId();
                preferenceManager.close();
                savedWeshopPaymentSettings = new WeshopPaymentSettings(shopID);
                weshopPaymentSettings = savedWeshopPaymentSettings.clone();
                savedOrderPaymentSettings = new PaySettings(shopID);
                orderPaymentSettings = savedOrderPaymentSettings.clone();
                setupData();
            }
        }
    }

    public void setupData() {
        // Binding type 2 hides the wechat option, and any other type, or missing shop settings,
        // shows it. The order alipay option is shown only when order sync is enabled.
        if (weshopSettings != null && weshopSettings.getBindingType() == 2) {
            view.showWechatPayment(false);
        } else {
            view.showWechatPayment(true);
        }

        if (!orderPaymentSettings.isSyncEnabled()) {
            view.showOrderAlipay(false);
        } else {
            view.showOrderAlipay(true);
        }

        view.setWechatPayment(weshopPaymentSettings.getWechatPay());
        view.setArrialPayment(weshopPaymentSettings.getArrivalPay());
        view.setOrderAlipayPayment(orderPaymentSettings.isAlipayEnabled());
        view.setOrderWechatPayment(orderPaymentSettings.getWechatPay());
    }

    public boolean isChanged() {
        // This relies on the settings classes' equals. An edit in either group counts; for
        // example, toggling only arrival pay makes this return true.
        return !weshopPaymentSettings.equals(savedWeshopPaymentSettings)
                || !orderPaymentSettings.equals(savedOrderPaymentSettings);
    }

    public void save() {
        new SavePaymentSettingsTask().execute();
    }

    public class SavePaymentSettingsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Set in onPreExecute and read afterwards by doInBackground and onPostExecute. False means
         * no network, so nothing is sent.
         */
        boolean pass = false;

        @Override
        protected void onPreExecute() {
            view.showProgress();
            pass = check();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (pass) {
                WeshopApi api = WeshopApi.getInstance(context);
                // Both saves are attempted even if the first one fails, and the task reports
                // success only when both succeed.
                boolean weshopSaved = api.save(weshopPaymentSettings);
                boolean orderSaved = api.save(orderPaymentSettings);
                if (weshopSaved && orderSaved) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            // When the network check failed, its own message was already shown, so there is no
            // rollback and the edits stay as they are.
            if (!pass) {
                return;
            }
            if (success) {
                // After a successful save, the saved fields take clones of what was sent, so
                // isChanged returns false. The success text is shown through showError.
                savedWeshopPaymentSettings = weshopPaymentSettings.clone();
                savedOrderPaymentSettings = orderPaymentSettings.clone();
                view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_success));
            } else {
                view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_failed));
                // A failed save discards the edits by recloning the last saved state, and
                // setupData redraws the view from it.
                weshopPaymentSettings = savedWeshopPaymentSettings.clone();
                orderPaymentSettings = savedOrderPaymentSettings.clone();
                setupData();
            }
        }

        private boolean check() {
            if (NetworkUtil.isNetworkAvailable(context)) {
                return true;
            } else {
                view.showError(context.getString(R.string.please_check_network));
                return false;
            }
        }
    }

    /**
     * Updates the clone, mirrors the checkbox, then checks whether the new combination needs a
     * warning dialog.
     */
    public void setWechatPayment(boolean open) {
        weshopPaymentSettings.setWechatPay(open);
        notifyWechatPayment(open);
        checkArrivalWechatDialogs();
    }

    /**
     * The method will be executed when user check or uncheck the arrival payment option.
     *
     * @param open paying by arrival will be opened if true, otherwise will be closed
     */
    public void setArrivalPayment(boolean open) {
        weshopPaymentSettings.setArrivalPay(open);
        notifyArrivalPayment(open);
        checkArrivalWechatDialogs();
    }

    /**
     * Shows the wechat payment option as checked or unchecked.
     *
     * @param open the option is shown as checked if true, otherwise as unchecked
     */
    private void notifyWechatPayment(boolean open) {
        view.setWechatPayment(open);
    }

    /**
     * Shows the arrival payment option as checked or unchecked.
     *
     * @param open the option is shown as checked if true, otherwise as unchecked
     */
    private void notifyArrivalPayment(boolean open) {
        view.setArrialPayment(open);
    }

    /**
     * The method will be executed when user check or uncheck the wechat payment and arrival payment.
     */
    private void checkArrivalWechatDialogs() {
        if (weshopSettings == null) {
            return;
        }
        // For binding types 1 and 3, the wechat dialog appears only when both wechat and arrival
        // pay are off; for example, type 1 with wechat off and arrival on shows nothing. For type
        // 2, the arrival dialog appears whenever arrival pay is off.
        if (weshopSettings.getBindingType() == 1 || weshopSettings.getBindingType() == 3) {
            if (weshopPaymentSettings.getWechatPay() || weshopPaymentSettings.getArrivalPay()) {
                return;
            }
            view.showWechatDialog();
        } else if (weshopSettings.getBindingType() == 2) {
            if (!weshopPaymentSettings.getArrivalPay()) {
                view.showArrivalDialog();
            }
        }
    }

    /**
     * The method will be executed when user check or uncheck the order wechat payment option.
     *
     * @param open wechat payment will be opened if true, otherwise will be closed
     */
    public void setOrderWechatPayment(boolean open) {
        orderPaymentSettings.setWechatPay(open);
        view.setOrderWechatPayment(open);
        checkOrderPaymentDialogs();
    }

    /**
     * The method will be executed when user check or uncheck the order alipay option.
     *
     * @param open alipay will be opened if true, otherwise will be closed
     */
    public void setOrderAlipayPayment(boolean open) {
        orderPaymentSettings.setAlipayEnabled(open);
        view.setOrderAlipayPayment(open);
        checkOrderPaymentDialogs();
    }

    private void checkOrderPaymentDialogs() {
        // Wechat being off is checked first, so with both options off only the wechat dialog
        // appears.
        if (!orderPaymentSettings.getWechatPay()) {
            view.showOrderWechatDialog();
        } else if (!orderPaymentSettings.isAlipayEnabled()) {
            view.showOrderAliPayDialog();
        }
    }
}
