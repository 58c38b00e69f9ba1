package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.takeaway.TakeOrderProcessor;
import com.ixsalia.ui.ActivityRoot;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The Koubei takeaway account: the authorisation page in a web view, then the authorised account
 * and its shops. The account's settings are kept by TakeOrderProcessor.
 */
public class TddSetting extends ActivityRoot {

    /** The stored account settings, null before authorisation. */
    HashMap<String, String> arrTDD;
    View show_setting;
    WebView webView;
    TextView tvAccount;
    TextView tvShops;
    /** Takes the fetched shop list (message 1). */
    final Handler shopsHandler = new ShopsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_tdd_setting);
        setTitleTextViewHideRightView(getString(R.string.tdd_title));
        webView = findViewById(R.id.web_tdd_auth);
        show_setting = findViewById(R.id.layout_tdd_setting);
        tvAccount = findViewById(R.id.tv_tdd_account);
        tvShops = findViewById(R.id.tv_tdd_shops);
        webView.setWebViewClient(new TddSettingWebViewClient(this));
        findViewById(R.id.tv_tdd_refresh).setOnClickListener(new TddSettingRefreshClickListener(this));
        findViewById(R.id.tv_tdd_close).setOnClickListener(new TddSettingCloseClickListener(this));
        initData();
    }

    /** Shows the account when one is authorised, else the authorisation page. */
    void initData() {
        arrTDD = TakeOrderProcessor.getSettings(this);
        if (arrTDD != null && arrTDD.containsKey("access_token")) {
            showSetting();
        } else {
            show_setting.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the values of the authorisation answer (the part after "#", e.g.
     * access_token=…&taobao_user_nick=…) as the account settings.
     */
    void getUserOauthByUrl(String url) {
        HashMap<String, String> settings = arrTDD != null ? arrTDD : new HashMap<>();
        Uri values = Uri.parse("?" + url.substring(url.indexOf('#') + 1));
        for (String name : values.getQueryParameterNames()) {
            settings.put(name, values.getQueryParameter(name));
        }
        arrTDD = settings;
        TakeOrderProcessor.saveSettings(this, arrTDD);
    }

    void showSetting() {
        webView.setVisibility(View.GONE);
        show_setting.setVisibility(View.VISIBLE);
        tvAccount.setText(getString(R.string.tdd_account, arrTDD.get("taobao_user_nick")));
        showShopList();
    }

    void showShopList() {
        tvShops.setText(getString(R.string.tdd_shops, getShopLists(this).toString()));
    }

    /** The shops of the authorised account as stored under "sLqkUserTddShops"; empty when none. */
    public static JSONArray getShopLists(Context context) {
        HashMap<String, String> settings = TakeOrderProcessor.getSettings(context);
        String shops = settings != null ? settings.get("sLqkUserTddShops") : null;
        if (shops == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(shops);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Fetching the account's shop list needs a request that this program doesn't hold, so the stored
     * list stays as it is.
     */
    public static void getShopInfoList(Context context) {
    }
}
