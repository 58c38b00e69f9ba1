/*
 * Shows and edits a shop's payment settings: a WeChat payment switch, a pay-on-arrival switch, a
 * minimum order price and a coupons row. Creating the view inflates the layout, binds the row
 * holder, attaches listeners and then starts a background load behind a progress dialog. The
 * fetched settings are kept in loadedSettings, and a clone of them in currentSettings takes the
 * edits. If the fetch returns null, defaults built from the stored shop id are used instead.
 * Coupons picked on another screen come back through onActivityResult and are written into both
 * copies.
 */
package com.ixsalia.pos.industry.weiorder;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.container.ClickMoreHolder;
import com.ixsalia.ui.container.EditTextHolder;
import com.ixsalia.ui.container.LayoutLeftTextRightCheckBox;
import com.ixsalia.ui.container.ViewHolder;
import com.ixsalia.ui.dialog.ProgressDialog2;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

public class WeshopPaymentSettingsFragment extends Fragment {
    /**
     * Working copy that the rows write into; a clone of loadedSettings, and null until the load
     * finishes or falls back.
     */
    WeshopPaymentSettings currentSettings;
    /**
     * Settings as fetched or defaulted, kept apart from the edits in currentSettings.
     */
    WeshopPaymentSettings loadedSettings;
    /**
     * Created on the first showProgress call and reused after that.
     */
    ProgressDialog2 progressDialog = null;
    SettingsViewHolder content = new SettingsViewHolder(android.R.id.content);

    /**
     * Pushes currentSettings' two flags and start price into the rows. A start price of 5 shows as
     * "5.0" because the double is joined to a string. Setting the text also fires the start price
     * watcher, which parses the same value back.
     */
    private void bindSettings(WeshopPaymentSettings settings){
        content.wechatPayRow.checkBoxRight.getView().setChecked(currentSettings.getWechatPay());
        content.arrivalPayRow.checkBoxRight.getView().setChecked(currentSettings.getArrivalPay());
        content.startPriceRow.editText.getView().setText("" + currentSettings.getStartPrice());
    }
    private void setListeners(){
        content.couponRow.getView().setOnClickListener(new CouponsClickListener(this));
        content.arrivalPayRow.checkBoxRight.getView().setOnCheckedChangeListener(new ArrivalPayCheckedListener(this));
        content.wechatPayRow.checkBoxRight.getView().setOnCheckedChangeListener(new WechatPayCheckedListener(this));
        // The typed start price goes into the edited settings; text that is not a number is skipped.
        content.startPriceRow.editText.getView().addTextChangedListener(new com.ixsalia.ui.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(android.text.Editable s) {
                try {
                    currentSettings.setStartPrice(Double.parseDouble(s.toString()));
                } catch (NumberFormatException e) {
                }
            }
        });
    }
    void hideProgress(){
        if(progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    void showProgress()
    {
        if(progressDialog!=null){
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }else{
            // Tapping outside cannot dismiss the dialog while the load runs.
            progressDialog = new ProgressDialog2(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
    /**
     * Loads the settings off the main thread; a true result means the service returned settings.
     */
    private class LoadSettingsTask extends AsyncTask<Void, Void, Boolean>
    {
        @Override
        protected void onPostExecute(Boolean ret)
        {
            try
            {
                // Any exception from dismissing is swallowed, so the settings below are still
                // bound.
                hideProgress();
            }catch(Exception e){
            }

            if(ret)
            {
                bindSettings(currentSettings);
            }else
            {
                ToastUtils.INSTANCE.showToast(getActivity(), getString(R.string.weshop_get_payment_settings_failed));
                // Fallback: empty settings for the shop id from local preferences, with the
                // manager closed as soon as the id is read.
                IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(getActivity());
                String shopId = preferenceManager.getShopId();
                preferenceManager.close();
                loadedSettings = new WeshopPaymentSettings(shopId);
                currentSettings = loadedSettings.clone();
                bindSettings(currentSettings);
            }
        }
        @Override
        protected void onPreExecute()
        {
            showProgress();
        }
        @Override
        protected Boolean doInBackground(Void... params)
        {
            // A null answer counts as a failed load.
            loadedSettings = WeshopApi.getInstance(getActivity()).getPaymentSettings();
            if(loadedSettings==null){
                return false;
            }else{
                // Edits go into the clone, so loadedSettings keeps the fetched values.
                currentSettings = loadedSettings.clone();
                return true;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
        {
            // Request code 1 returns a serializable list under "couponList"; it is put into both
            // copies so they agree on coupons.
            if (requestCode == 1)
            {
                ArrayList coupons = (ArrayList) data.getSerializableExtra("couponList");
                currentSettings.setCoupons(coupons);
                loadedSettings.setCoupons(coupons);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflated without a parent. content.init must come before setListeners, because the
        // listeners attach to the views it finds.
        View view = inflater.inflate(R.layout.fragment_weshop_payment_settings,null);
        content.init(view);
        setListeners();
        // Started only after the listeners are attached; each new view starts a fresh load.
        new LoadSettingsTask().execute();
        return view;
    }

    /**
     * Finds the four setting rows inside the inflated layout. Each row holder gets its layout id
     * here and is bound when init runs.
     */
    public static class SettingsViewHolder extends ViewHolder<ViewGroup>{
        public LayoutLeftTextRightCheckBox wechatPayRow = new LayoutLeftTextRightCheckBox(R.id.layout_wechat_pay);
        public LayoutLeftTextRightCheckBox arrivalPayRow = new LayoutLeftTextRightCheckBox(R.id.layout_arrival_pay);
        public EditTextHolder startPriceRow = new EditTextHolder(R.id.layout_start_price);
        public ClickMoreHolder couponRow = new ClickMoreHolder(R.id.layout_coupon);
        public SettingsViewHolder(int viewId){
            super(viewId);
        }
        @Override
        public void init(View view) {
            super.init(view);
            initRowLabels();
        }

        public void initRowLabels(){
            wechatPayRow.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_wechat_pay));
            arrivalPayRow.tvLeft.getView().setText(getContext().getString(com.ixsalia.db.R.string.weshop_payment_arrival_pay));
            startPriceRow.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_minimal_price));
            couponRow.tvLeft.getView().setText(getContext().getString(R.string.weshop_payment_coupons));
            startPriceRow.unitView.getView().setText(getContext().getString(R.string.currency_unit));
            // The currency unit beside the start price is hidden unless this resource flag is
            // true.
            if(!getContext().getResources().getBoolean(R.bool.weshop_payment_startprice_unit)){
                startPriceRow.unitView.getView().setVisibility(View.GONE);
            }

            wechatPayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.click_state);
            arrivalPayRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.click_state);
            couponRow.getView().setBackgroundResource(com.ixsalia.db.R.drawable.click_state);
            // Number keyboard with a decimal point, which suits the Double.parseDouble in the text
            // watcher.
            startPriceRow.editText.getView().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }
}
