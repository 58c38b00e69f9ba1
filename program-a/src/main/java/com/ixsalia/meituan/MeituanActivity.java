/*
 * Shows the shop's Meituan takeaway binding and lets the cashier bind, pay the fee, refresh and
 * switch takeaway on or off. onCreate wires each button to its listener and hands control to
 * MeituanBindingPresenter, which answers through the MeituanSettingView methods below. Those
 * methods switch among four panels (refresh, unbind, setting, bind status) by visibility, so each
 * one sets every panel it cares about and leaves the rest alone. The binding page opens in the
 * embedded web view, and closing it reloads the state instead of leaving the screen.
 */
package com.ixsalia.meituan;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.thirdpay.ThirdPlatformPayDialogFragment;
import com.ixsalia.thirdpay2.PayInfoDialog;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.webview.PosWebViewLinearLayout;

import java.util.ArrayList;

/**
 * 美团外卖设置: the binding state and service fee of the shop's Meituan takeaway account, its
 * shops, and the orders whose phone numbers could not be read.
 */
public class MeituanActivity extends ActivityRoot implements MeituanSettingView {

    /** Platform code of Meituan in the pay dialogs. */
    private static final int PLATFORM_MEITUAN = 1;
    /** Business type of the takeaway screen in the presenter. */
    private static final int BUSINESS_TAKEAWAY = 2;

    /**
     * Drives the screen through the view methods; it also owns bindingUrl, which showWebView
     * loads.
     */
    MeituanBindingPresenter presenter;
    Content content;
    /**
     * Its center layout is turned on and off by settingPayTipDialog at the presenter's request.
     */
    PayInfoDialog meituanPayInfoDialog;
    ThirdPlatformPayDialogFragment thirdPlatformPayDialogFragment;
    /**
     * One text row per Meituan shop, cleared and refilled on each showShopSettingList.
     */
    private ArrayAdapter<String> shopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_meituan);
        setTitleTextView(R.string.takeout_meituan);
        content = new Content(this);
        // The activity is passed twice, once as the context and once as the view the presenter
        // reports to.
        presenter = new MeituanBindingPresenter(this, this, BUSINESS_TAKEAWAY);
        // The dialog's callback is showMaituanPayDialog, so confirming the pay info opens the
        // platform's pay dialog.
        meituanPayInfoDialog = new PayInfoDialog(this, PLATFORM_MEITUAN, this::showMaituanPayDialog);
        shopAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // The adapter is attached before presenter.init, so a shop list that arrives later only
        // has to fill it.
        content.lv_shops.setAdapter(shopAdapter);

        content.show_webview.setWebViewClient(new MeituanWebViewClient(this));
        content.btn_refresh.setOnClickListener(new MeituanRefreshClickListener(this));
        content.btn_retry.setOnClickListener(new MeituanRetryClickListener(this));
        content.btn_bind.setOnClickListener(new MeituanBindClickListener(this));
        content.btn_bind_web.setOnClickListener(new MeituanShowWebClickListener(this));
        content.btn_pay.setOnClickListener(new MeituanPayDialogClickListener(this));
        content.renew.setOnClickListener(new ShowPayDialogClickListener(this));
        content.iv_show_pay_info.setOnClickListener(new MeituanPayInfoClickListener(this));
        content.btn_phone_orders.setOnClickListener(v -> presenter.checkPhoneOrders());
        // The stored switch state is set before the listener is attached, so showing it does not
        // fire MeituanCheckedChangeListener.
        content.cb_meituan_switch.setChecked(PosSettings.getInstance().isMeituanSwitchChecked());
        content.cb_meituan_switch.setOnCheckedChangeListener(new MeituanCheckedChangeListener(this));
        // Called last, once every view and listener exists, because its results go straight to the
        // view methods.
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released explicitly when the screen goes away.
        content.show_webview.onDestroy();
    }

    /**
     * Closing the binding page reloads the binding state instead of leaving the screen.
     */
    @Override
    public boolean beforeCloseActivity() {
        // Only while the binding page is shown; in every other case the ActivityRoot handling
        // applies.
        if (content.show_webview.getVisibility() == View.VISIBLE) {
            content.show_webview.setVisibility(View.GONE);
            presenter.init();
            return true;
        }
        return super.beforeCloseActivity();
    }

    void showMaituanPayDialog() {
        // The fragment is kept in a field so the activity still holds it after it is shown.
        thirdPlatformPayDialogFragment = ThirdPlatformPayDialogFragment.Companion.show(PLATFORM_MEITUAN, this);
    }

    /**
     * Opens the binding page of the account in the screen.
     */
    void showWebView() {
        content.show_webview.setVisibility(View.VISIBLE);
        // Relies on the presenter having set bindingUrl; it is not checked here.
        content.show_webview.loadUrl(presenter.bindingUrl);
    }

    @Override
    public void showBindBotton() {
        // Only reveals the bind controls; the other panels keep their current visibility.
        content.ll_unbind.setVisibility(View.VISIBLE);
        content.btn_bind.setVisibility(View.VISIBLE);
        content.btn_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUnBindView() {
        hideProgress();
        // The unbound state hides the refresh and setting panels and shows the unbind panel
        // without the retry button.
        content.ll_refresh.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.VISIBLE);
        content.btn_retry.setVisibility(View.GONE);
        // The note is takeaway_bind_note with the Meituan name filled in as its format argument.
        content.tv_bind_note.setText(String.format(getString(R.string.takeaway_bind_note),
                getString(R.string.takeout_meituan)));
        content.tv_bind_status.setText(R.string.takeaway_unbind);
        content.ll_bind_status.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefresh() {
        // Refresh is shown on its own, with the three other panels hidden.
        content.ll_bind_status.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.ll_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShowValidity(String displayText) {
        content.tv_bind_note.setText(displayText);
    }

    @Override
    public void showTermOfValidityText(String displayText) {
        content.tv_term_of_validity.setText(displayText);
    }

    @Override
    public void isValidityVisibility(boolean visible) {
        // The note and the validity row always appear or disappear together.
        content.tv_bind_note.setVisibility(visible ? View.VISIBLE : View.GONE);
        content.ll_term_of_validity.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void settingPayTipDialog(boolean visible) {
        meituanPayInfoDialog.setCenterLayoutVisible(visible);
    }

    @Override
    public void showPayTip(String displayText) {
        content.tv_pay_info_type.setText(displayText);
    }

    @Override
    public void showButtonPay(boolean visible) {
        // The bind and pay buttons are exclusive: true shows pay and hides bind, false the
        // reverse.
        content.btn_bind.setVisibility(visible ? View.GONE : View.VISIBLE);
        content.btn_pay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShopSettingList(ArrayList<MeituanShop> arrMTInfo) {
        hideProgress();
        shopAdapter.clear();
        // Each row is the name, two spaces and the open/closed text; isOpen 1 gives "open", and
        // any other value gives "closed".
        for (MeituanShop shop : arrMTInfo) {
            shopAdapter.add(String.format("%s  %s", shop.name,
                    getString(shop.isOpen == 1 ? R.string.takeaway_shop_open : R.string.takeaway_shop_closed)));
        }
        // An empty list still leads to the bound state: the setting panel shows with no shop rows.
        content.ll_refresh.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.GONE);
        content.tv_bind_status.setText(R.string.takeaway_binded);
        content.ll_bind_status.setVisibility(View.VISIBLE);
        content.ll_setting.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRenew(boolean visible) {
        content.renew.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFullScreenProgoress() {
        content.full_screen_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFullScreenProgoress() {
        content.full_screen_progress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        content.ivProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        content.ivProgress.setVisibility(View.GONE);
    }

    @Override
    public void enableAuthAdmin(boolean enabledStatus) {
        // Enabling the buttons hides the small progress, while disabling them leaves it as it is.
        if (enabledStatus) {
            hideProgress();
        }
        content.btn_bind.setEnabled(enabledStatus);
        content.btn_bind_web.setEnabled(enabledStatus);
        content.btn_retry.setEnabled(enabledStatus);
    }

    @Override
    public void showMeituanPhoneNumberOrderDialog() {
        // A new dialog is built on every call.
        new PhoneNumberErrorDialog(this).show();
    }

    /**
     * Holds every view the screen uses, each looked up once by id.
     */
    static class Content {
        final PosWebViewLinearLayout show_webview;
        final View ll_bind_status;
        final TextView tv_bind_status;
        final TextView tv_bind_note;
        final View ll_unbind;
        final Button btn_bind;
        final Button btn_bind_web;
        final Button btn_pay;
        final Button btn_retry;
        final View ll_term_of_validity;
        final TextView tv_term_of_validity;
        final TextView tv_pay_info_type;
        final View renew;
        final View iv_show_pay_info;
        final View ll_setting;
        final CheckBox cb_meituan_switch;
        final Button btn_phone_orders;
        final ListView lv_shops;
        final View ll_refresh;
        final Button btn_refresh;
        final View ivProgress;
        final View full_screen_progress;

        /**
         * Must be built after the layout is set, as onCreate does, or the lookups find nothing.
         */
        Content(ActivityRoot activity) {
            show_webview = (PosWebViewLinearLayout) activity.findViewById(R.id.show_webview);
            ll_bind_status = activity.findViewById(R.id.ll_bind_status);
            tv_bind_status = (TextView) activity.findViewById(R.id.tv_bind_status);
            tv_bind_note = (TextView) activity.findViewById(R.id.tv_bind_note);
            ll_unbind = activity.findViewById(R.id.ll_unbind);
            btn_bind = (Button) activity.findViewById(R.id.btn_bind);
            btn_bind_web = (Button) activity.findViewById(R.id.btn_bind_web);
            btn_pay = (Button) activity.findViewById(R.id.btn_pay);
            btn_retry = (Button) activity.findViewById(R.id.btn_retry);
            ll_term_of_validity = activity.findViewById(R.id.ll_term_of_validity);
            tv_term_of_validity = (TextView) activity.findViewById(R.id.tv_term_of_validity);
            tv_pay_info_type = (TextView) activity.findViewById(R.id.tv_pay_info_type);
            renew = activity.findViewById(R.id.renew);
            iv_show_pay_info = activity.findViewById(R.id.iv_show_pay_info);
            ll_setting = activity.findViewById(R.id.ll_setting);
            cb_meituan_switch = (CheckBox) activity.findViewById(R.id.cb_meituan_switch);
            btn_phone_orders = (Button) activity.findViewById(R.id.btn_phone_orders);
            lv_shops = (ListView) activity.findViewById(R.id.lv_shops);
            ll_refresh = activity.findViewById(R.id.ll_refresh);
            btn_refresh = (Button) activity.findViewById(R.id.btn_refresh);
            ivProgress = activity.findViewById(R.id.ivProgress);
            full_screen_progress = activity.findViewById(R.id.full_screen_progress);
        }
    }
}
