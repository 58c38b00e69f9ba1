/*
 * Screen for the shop's Eleme takeaway link. It shows one of three states: a refresh panel, an
 * unbound panel with the binding web page, or the bound panel with the list of authorized shops
 * whose orders can be pushed. ElemePresenter does the loading and drives the screen through the
 * ElemeView methods. User actions reach the screen through listener objects that are given this
 * activity, and a broadcast receiver hears platform-fee results. The list shown by ElemeAdapter is
 * the same object as arrElemeInfo, so when check flags change in that list, a notifyDataSetChanged
 * call is all it takes to redraw the rows.
 */
package com.ixsalia.eleme;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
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
import java.util.Arrays;
import java.util.List;

/**
 * 饿了么外卖设置: the binding state and service fee of the shop's Eleme account, and which of its
 * authorized shops push their orders here.
 */
public class ElemeActivity extends ActivityRoot implements ElemeView {

    /** Platform code of Eleme in the pay dialogs. */
    private static final int PLATFORM_ELEME = 2;

    /**
     * Created in onCreate and driven from there; its results arrive through the ElemeView methods
     * below.
     */
    ElemePresenter presenter;
    /**
     * View references, looked up once after the layout is set.
     */
    Content content;
    /**
     * Shops of the current bound state; showBindView replaces this list and hands the same object
     * to the adapter.
     */
    ArrayList<ElemeShop> arrElemeInfo = new ArrayList<>();
    ArrayList<ElemeShop> cachearrElemeInfo;
    ElemeAdapter settingAdapter;
    /**
     * Dialog explaining the Eleme fee; its action opens the pay dialog through showElemePayDialog.
     */
    PayInfoDialog elemePayInfoDialog;
    ThirdPlatformPayDialogFragment thirdPlatformPayDialogFragment;
    /**
     * Created with this activity; it handles results addressed to the screen.
     */
    private final ElemeResultHandler resultHandler = new ElemeResultHandler(this);
    /**
     * Registered in onCreate and unregistered in onDestroy; it reacts to the
     * "PLATFORM_FEE_SUCCESS" broadcast.
     */
    private final PlatformFeeReceiver platformFeeReceiver = new PlatformFeeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title layout must be set before Content looks up its views.
        setContentViewSetCustomTitle(R.layout.activity_eleme);
        setTitleTextView(R.string.takeout_eleme);
        content = new Content(this);
        presenter = new ElemePresenter(this, this);
        elemePayInfoDialog = new PayInfoDialog(this, PLATFORM_ELEME, this::showElemePayDialog);
        settingAdapter = new ElemeAdapter(this);
        settingAdapter.setOnItemCheckListener(new ElemeItemToggleListener(this));
        content.lv_shops.setAdapter(settingAdapter);

        content.show_webview.setWebViewClient(new ElemeWebViewClient(this));
        content.btn_refresh.setOnClickListener(new RefreshClickListener(this));
        content.btn_bind.setOnClickListener(new ScanBindClickListener(this));
        content.iv_bind_qr.setOnClickListener(new BindQrClickListener(this));
        content.btn_pay.setOnClickListener(new ElemePayDialogOpenListener(this));
        content.renew.setOnClickListener(new ElemePayDialogShowListener(this));
        content.iv_show_pay_info.setOnClickListener(new ElemePayInfoClickListener(this));
        // Each checkbox gets its stored value before its listener is attached, so restoring the
        // saved setting is not handled as a user change.
        content.cb_eleme_checked.setChecked(PosSettings.getInstance().isElemeCheckedPreference());
        content.cb_eleme_checked.setOnCheckedChangeListener(new ElemeCheckedChangeListener(this));
        content.cb_eleme_switch.setChecked(PosSettings.getInstance().isElemeSwitchPreference());
        content.cb_eleme_switch.setOnCheckedChangeListener(new ElemeSwitchChangeListener(this));

        // Paired with the unregisterReceiver call in onDestroy; a receiver left registered would
        // leak this activity.
        registerReceiver(platformFeeReceiver, new IntentFilter("PLATFORM_FEE_SUCCESS"));
        // Starts the first load; until a view method is called, no state panel has been chosen.
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(platformFeeReceiver);
        // Frees the embedded web view together with the screen.
        content.show_webview.onDestroy();
    }

    /**
     * Back hides the binding page and leaves the screen.
     */
    @Override
    public boolean beforeCloseActivity() {
        // The binding page is hidden first; whether the screen then closes is left to the base
        // class.
        hideWebView();
        return super.beforeCloseActivity();
    }

    void hideWebView() {
        content.show_webview.setVisibility(View.GONE);
    }

    void showElemePayDialog() {
        // The returned fragment is kept so the screen holds the pay dialog it opened.
        thirdPlatformPayDialogFragment = ThirdPlatformPayDialogFragment.Companion.show(PLATFORM_ELEME, this);
    }

    @Override
    public void showRefresh() {
        // Hides the three state panels and shows only the retry panel; the web view's visibility
        // is left unchanged.
        content.ll_bind_status.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.ll_refresh.setVisibility(View.VISIBLE);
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
    public void showBindView(ArrayList<ElemeShop> shops, String[] pushShopIds) {
        arrElemeInfo = shops;
        // A null id array means no shop is pushed, so every check is cleared. For example, shops
        // "a", "b" and "c" with push ids ["b"] leave only "b" checked.
        List<String> pushIds = pushShopIds == null ? new ArrayList<String>() : Arrays.asList(pushShopIds);
        for (ElemeShop shop : arrElemeInfo) {
            shop.checked = pushIds.contains(shop.id);
        }
        // The adapter gets the same list, so later changes to the check flags show up after
        // notifyDataSetChanged.
        settingAdapter.setData(arrElemeInfo);
        hideWebView();
        content.ll_refresh.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.VISIBLE);
        content.tv_bind_status.setText(R.string.takeaway_binded);
        content.ll_bind_status.setVisibility(View.VISIBLE);
    }

    /**
     * After a failed save the state is loaded again, so the checks show what the server holds.
     */
    @Override
    public void changePushState(String[] newIds, boolean openPush) {
        if (!openPush) {
            presenter.init();
            return;
        }
        // Marks exactly the shops whose ids are in newIds; shops left out are unchecked.
        List<String> pushIds = Arrays.asList(newIds);
        for (ElemeShop shop : arrElemeInfo) {
            shop.checked = pushIds.contains(shop.id);
        }
        // Enough to redraw the rows, because the adapter holds arrElemeInfo itself.
        settingAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUnBindView(String bindUrl) {
        content.ll_refresh.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.ll_unbind.setVisibility(View.VISIBLE);
        // The note's format string is filled with the Eleme name.
        content.tv_bind_note.setText(String.format(getString(R.string.takeaway_bind_note),
                getString(R.string.takeout_eleme)));
        content.tv_bind_status.setText(R.string.takeaway_unbind);
        content.ll_bind_status.setVisibility(View.VISIBLE);
        content.show_webview.setVisibility(View.VISIBLE);
        // The binding page is loaded into the web view; ElemeWebViewClient handles its navigation.
        content.show_webview.loadUrl(bindUrl);
    }

    @Override
    public void isValidityVisibility(boolean isValidityVisibility) {
        // The note and the validity row are shown or hidden together.
        content.tv_bind_note.setVisibility(isValidityVisibility ? View.VISIBLE : View.GONE);
        content.ll_term_of_validity.setVisibility(isValidityVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShowValidity(String text) {
        // Writes to the same note view that showUnBindView fills, so whichever call comes last
        // decides the text.
        content.tv_bind_note.setText(text);
    }

    @Override
    public void showButtonPay(boolean isButtonPayVisibility) {
        // Bind and pay buttons exclude each other: true shows pay and hides bind.
        content.btn_bind.setVisibility(isButtonPayVisibility ? View.GONE : View.VISIBLE);
        content.btn_pay.setVisibility(isButtonPayVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTermOfValidityText(String text) {
        content.tv_term_of_validity.setText(text);
    }

    @Override
    public void showRenew(boolean render) {
        content.renew.setVisibility(render ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPayTip(String text) {
        content.tv_pay_info_type.setText(text);
    }

    @Override
    public void settingPayTipDialog(boolean showValidity) {
        // Only the dialog's middle section is toggled; the dialog is not opened here.
        elemePayInfoDialog.setCenterLayoutVisible(showValidity);
    }

    /**
     * Holds each view of activity_eleme, looked up once.
     */
    static class Content {
        final PosWebViewLinearLayout show_webview;
        final View ll_bind_status;
        final TextView tv_bind_status;
        final View ll_unbind;
        final TextView tv_bind_note;
        final View iv_bind_qr;
        final Button btn_bind;
        final Button btn_pay;
        final View ll_setting;
        final ListView lv_shops;
        final CheckBox cb_eleme_checked;
        final CheckBox cb_eleme_switch;
        final View ll_term_of_validity;
        final TextView tv_term_of_validity;
        final View renew;
        final View iv_show_pay_info;
        final TextView tv_pay_info_type;
        final View ll_refresh;
        final Button btn_refresh;
        final View ivProgress;

        /**
         * Must run after the layout is set; before that, findViewById finds no views and the casts
         * work on nulls.
         */
        Content(ActivityRoot activity) {
            show_webview = (PosWebViewLinearLayout) activity.findViewById(R.id.show_webview);
            ll_bind_status = activity.findViewById(R.id.ll_bind_status);
            tv_bind_status = (TextView) activity.findViewById(R.id.tv_bind_status);
            ll_unbind = activity.findViewById(R.id.ll_unbind);
            tv_bind_note = (TextView) activity.findViewById(R.id.tv_bind_note);
            iv_bind_qr = activity.findViewById(R.id.iv_bind_qr);
            btn_bind = (Button) activity.findViewById(R.id.btn_bind);
            btn_pay = (Button) activity.findViewById(R.id.btn_pay);
            ll_setting = activity.findViewById(R.id.ll_setting);
            lv_shops = (ListView) activity.findViewById(R.id.lv_shops);
            cb_eleme_checked = (CheckBox) activity.findViewById(R.id.cb_eleme_checked);
            cb_eleme_switch = (CheckBox) activity.findViewById(R.id.cb_eleme_switch);
            ll_term_of_validity = activity.findViewById(R.id.ll_term_of_validity);
            tv_term_of_validity = (TextView) activity.findViewById(R.id.tv_term_of_validity);
            renew = activity.findViewById(R.id.renew);
            iv_show_pay_info = activity.findViewById(R.id.iv_show_pay_info);
            tv_pay_info_type = (TextView) activity.findViewById(R.id.tv_pay_info_type);
            ll_refresh = activity.findViewById(R.id.ll_refresh);
            btn_refresh = (Button) activity.findViewById(R.id.btn_refresh);
            ivProgress = activity.findViewById(R.id.ivProgress);
        }
    }
}
