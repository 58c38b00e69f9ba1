/*
 * Loads payment settings and order pay settings from WeshopApi, shows them in a
 * WeshopDiscountView, and saves them back. Loading and saving each run as an AsyncTask:
 * onPreExecute shows progress on the UI thread, doInBackground calls WeshopApi, and onPostExecute
 * hides progress and updates the view. init's task must finish before any setter, isChanged or
 * save is used, because those and setupData read the fields it fills.
 */
package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.os.AsyncTask;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Keeps a saved copy and an edited clone of both the payment and the order settings. Setters
 * change only the edited copies, isChanged compares the pairs, and a failed save restores each
 * edited copy whose own save failed from its saved one.
 */
public class WeshopDiscountPresenter {
    Context context;
    WeshopDiscountView view;
    /**
     * The saved fields hold the last loaded or saved state, and the unprefixed fields hold the
     * edits. Each edited one starts as a clone of its saved one.
     */
    WeshopPaymentSettings savedWechatSettings, wechatSettings;
    PaySettings savedOrderSettings, orderSettings;

    public WeshopDiscountPresenter(Context context, WeshopDiscountView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Pushes the edited copies into the view, so after a load or a rollback the view shows
     * whatever those copies now hold.
     */
    private void setupData() {
        view.setStartPrice(wechatSettings.getStartPrice());
        view.setCoupons(wechatSettings.getCoupons());
        view.setWechatDiscount(wechatSettings.getDiscount());
        view.setOrderDiscount(orderSettings.getDiscount());
    }

    public void init() {
        new LoadDiscountTask().execute();
    }

    /**
     * Compares with equals, so an edit set back to its original value counts as no change. The
     * fields are null until loading finishes.
     */
    public boolean isChanged() {
        return !orderSettings.equals(savedOrderSettings) || !wechatSettings.equals(savedWechatSettings);
    }

    public void save() {
        new SaveDiscountTask().execute();
    }

    public void setCoupons(ArrayList<WeshopCoupon> coupons) {

        // Coupons are written to both copies, so a coupon change on its own never makes isChanged
        // report a change.
        wechatSettings.setCoupons(coupons);
        savedWechatSettings.setCoupons(coupons);
    }

    public void setOrderDiscount(double orderDiscount) {
        orderSettings.setDiscount(orderDiscount);
    }

    public void setStartPrice(double startPrice) {
        wechatSettings.setStartPrice(startPrice);
    }

    public void setWechatDiscount(double wechatDiscount) {
        wechatSettings.setDiscount(wechatDiscount);
    }

    private class LoadDiscountTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            WeshopApi weshopApi = WeshopApi.getInstance(context);
            // Runs on a worker thread and writes the shared fields directly. Both getters must
            // return non-null before the edited clones are made.
            savedWechatSettings = weshopApi.getPaymentSettings();
            savedOrderSettings = weshopApi.getOrderSettings();
            boolean succeed = savedWechatSettings != null
                    && savedOrderSettings != null;
            if (succeed) {
                wechatSettings = savedWechatSettings.clone();
                orderSettings = savedOrderSettings.clone();
            }
            return succeed;
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Any exception from hideProgress is ignored, so the result handling below still
                // runs.
                view.hideProgress();
            } catch (Exception e) {
            }
            if (result) {
                setupData();
            } else {
                ToastUtils.INSTANCE.showToast(context, context.getString(com.ixsalia.sapphire.R.string.weshop_get_payment_settings_failed));
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(context);
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                savedWechatSettings = new WeshopPaymentSettings(shopId);
                savedOrderSettings = new PaySettings(shopId);
                wechatSettings = savedWechatSettings.clone();
                orderSettings = savedOrderSettings.clone();
                setupData();
            }
        }
    }

    public class SaveDiscountTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * pass is set on the UI thread in onPreExecute before doInBackground reads it. It gates
         * both the API calls and all result handling, so with no network the view keeps its edits
         * and only the progress is hidden.
         */
        boolean pass = false;
        boolean wechatSucceed, orderSucceed;

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (pass) {
                WeshopApi weshopApi = WeshopApi.getInstance(context);
                // Both saves are attempted even when the first one fails, and each outcome is kept
                // for onPostExecute.
                wechatSucceed = weshopApi.save(wechatSettings);
                orderSucceed = weshopApi.save(orderSettings);
                result = wechatSucceed
                        && orderSucceed;
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            view.showProgress();
            pass = check();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                view.hideProgress();
            } catch (Exception e) {
            }
            if (pass) {
                if (result) {
                    // Both saves succeeded, so the edits become the new baseline and the view
                    // closes.
                    savedWechatSettings = wechatSettings.clone();
                    savedOrderSettings = orderSettings.clone();
                    view.exit();
                } else {
                    view.showError(context.getString(com.ixsalia.sapphire.R.string.weshop_save_payment_settings_failed));
                    // On failure a part that was saved becomes its new baseline, the edits of a
                    // part that failed are dropped, and the view is reset to the saved values.
                    if (wechatSucceed) {
                        savedWechatSettings = wechatSettings.clone();
                    } else {
                        wechatSettings = savedWechatSettings.clone();
                    }
                    // For example, if the payment save succeeded and the order save failed, the
                    // view then shows the saved payment edits with the order discount rolled back.
                    if (orderSucceed) {
                        savedOrderSettings = orderSettings.clone();
                    } else {
                        orderSettings = savedOrderSettings.clone();
                    }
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
}
