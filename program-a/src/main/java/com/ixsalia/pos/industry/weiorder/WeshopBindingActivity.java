/*
 * Shows a shop-binding web page in an embedded web view under a custom title bar. onCreate
 * installs the layouts, then setViews finds the title views and sets their texts, then setListens
 * attaches the click handlers, which need those views to exist. Each onResume reads the shop id,
 * rebuilds the page address and loads it. onDestroy releases the web view.
 */
package com.ixsalia.pos.industry.weiorder;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.db.R;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.webview.PosWebViewLinearLayout;

/**
 * 微店绑定Activity
 */
public class WeshopBindingActivity extends ActivityRoot {

    private View layoutTitleBack;
    private Button btnTitle;
    PosWebViewLinearLayout show_webview;
    private TextView tvTitle;
    Button btnTitle2;// 申请

    /**
     * Stays null until the first onResume, so initData must not run before that.
     */
    private String sWebUrl = null;

    /**
     * Built with this activity when it is constructed, before onCreate, and only attached to views
     * in setListens.
     */
    View.OnClickListener ui_titlebar_back_btn_Lsn = new BindingCloseListener(this);
    View.OnClickListener ui_titlebar_help_btn_Lsn = new BindingReloadListener(this);

    private void initData() {
        show_webview.loadUrl(sWebUrl);
    }

    private void setListens() {
        layoutTitleBack.setOnClickListener(ui_titlebar_back_btn_Lsn);
        btnTitle.setOnClickListener(ui_titlebar_help_btn_Lsn);
        btnTitle2.setOnClickListener(new BindingActivityApplyListener(this));
    }

    private void setViews() {
        tvTitle = (TextView) findViewById(R.id.title_text);
        layoutTitleBack = findViewById(R.id.title_back);
        // These ids come from the custom title layout installed in onCreate; if that layout lacks
        // one, findViewById returns null and the setText calls below throw.
        btnTitle = (Button) findViewById(com.ixsalia.eleme.R.id.title_right);
        show_webview = (PosWebViewLinearLayout) findViewById(R.id.show_webview);

        btnTitle2 = (Button) findViewById(com.ixsalia.sapphire.R.id.title_right2);

        tvTitle.setText(getString(com.ixsalia.sapphire.R.string.weshop_binding_title));
        btnTitle2.setText(getString(com.ixsalia.sapphire.R.string.weshop_apply_title));
        btnTitle.setText(getString(R.string.wifi_refresh));
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.pos_nomove, R.anim.activity_out_top);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this request before setContentView, and setFeatureInt only after the
        // content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(com.ixsalia.vip.R.layout.webview_container);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.ixsalia.sapphire.R.layout.weshop_webview_titlebar);

        setViews();
        setListens();
    }

    @Override
    public void onResume() {
        super.onResume();
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(this);
        String shopId = sp.getShopId();
        // The preference manager is opened and closed on each resume, holding nothing between
        // calls.
        sp.close();

        // Rebuilt on every resume, so a shop id changed while away is used before the page loads.
        // The same binding page as auth.WechatAutoActivity.
        sWebUrl = com.ixsalia.pos.config2.ServerUrls.INSTANCE.wechatBase() + "?shopid=" + shopId;

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate stopped before setViews assigned the web view.
        if (null != show_webview){
            show_webview.onDestroy();
        }
    }

}
