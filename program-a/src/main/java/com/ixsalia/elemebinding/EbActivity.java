/*
 * Screen for authorizing the shop's Eleme retail account. ElemeBindPresenter loads the state and
 * calls back through ElemeBindView. When the account is unbound, the screen shows the
 * authorization web page; when it is bound, it shows the authorized shops in a DbInfoEntityHolder
 * list; when loading fails, it shows a refresh panel. The refresh button repeats the same load,
 * and another button opens the product-binding screen.
 */
package com.ixsalia.elemebinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.eleme.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.webview.PosWebViewLinearLayout;

import java.util.ArrayList;

/**
 * 饿了么零售绑定: the authorization state of the shop's Eleme retail account, with the
 * authorization page when unbound and the authorized shops when bound.
 */
public class EbActivity extends ActivityRoot implements ElemeBindView {

    /**
     * Created in onCreate; init on it is the only way the screen's state is loaded or reloaded.
     */
    ElemeBindPresenter presenter;
    Content content;
    /**
     * Shops of the current bound state; showBindView replaces this list and passes the same object
     * to the adapter.
     */
    ArrayList<ElemeShop> arrElemeInfo = new ArrayList<>();
    ArrayList<ElemeShop> cachearrElemeInfo;
    DbInfoEntityHolder EbSettingAdapter;
    /**
     * Created with this activity; it handles results of the first load addressed to the screen.
     */
    private final InitHandler initHandler = new InitHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Content looks up its views.
        setContentViewSetCustomTitle(R.layout.activity_eb);
        setTitleTextView(R.string.takeout_eleme_bai);
        content = new Content(this);
        presenter = new ElemeBindPresenter(this, this);
        EbSettingAdapter = new DbInfoEntityHolder(this);
        EbSettingAdapter.setOnItemCheckedListener(new ElemeItemCheckListener(this));
        content.lv_shops.setAdapter(EbSettingAdapter);
        // EbWebViewClient handles navigation in the authorization page.
        content.show_webview.setWebViewClient(new EbWebViewClient(this));
        // Retry repeats the first load, so the presenter picks the panel to show again.
        content.btn_refresh.setOnClickListener(v -> presenter.init());
        content.btn_related_products.setOnClickListener(
                v -> startActivity(new Intent(this, EbProductBindActivity.class)));
        // Starts the first load; until a view method is called, no state panel has been chosen.
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the embedded web view together with the screen.
        content.show_webview.onDestroy();
    }

    /**
     * Back hides the authorization page and leaves the screen.
     */
    @Override
    public boolean beforeCloseActivity() {
        // The authorization page is hidden first; whether the screen then closes is left to the
        // base class.
        hideWebView();
        return super.beforeCloseActivity();
    }

    void hideWebView() {
        content.show_webview.setVisibility(View.GONE);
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
    public void showUnBindView(String url) {
        // Leaves the bound list and the retry panel, shows the unbound status, and loads the
        // authorization page.
        content.ll_refresh.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.tv_bind_status.setText(R.string.takeaway_unbind);
        content.ll_bind_status.setVisibility(View.VISIBLE);
        content.show_webview.setVisibility(View.VISIBLE);
        content.show_webview.loadUrl(url);
    }

    @Override
    public void showBindView(ArrayList<ElemeShop> shops, String[] shopIds) {
        arrElemeInfo = shops;
        // The rows take their checks from each shop's selected flag; the shopIds array is not used
        // here.
        EbSettingAdapter.setData(arrElemeInfo);
        hideWebView();
        content.ll_refresh.setVisibility(View.GONE);
        content.tv_bind_status.setText(R.string.takeaway_binded);
        content.ll_bind_status.setVisibility(View.VISIBLE);
        content.ll_setting.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefresh() {
        // Unlike the bound and unbound states, the retry state also hides the web view, so no
        // stale page stays on screen.
        hideWebView();
        content.ll_bind_status.setVisibility(View.GONE);
        content.ll_setting.setVisibility(View.GONE);
        content.ll_refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Holds each view of activity_eb, looked up once.
     */
    static class Content {
        final PosWebViewLinearLayout show_webview;
        final View ll_bind_status;
        final TextView tv_bind_status;
        final View ll_setting;
        final ListView lv_shops;
        final Button btn_related_products;
        final View ll_refresh;
        final Button btn_refresh;
        final View ivProgress;

        /**
         * Must run after the layout is set; before that, findViewById finds no views.
         */
        Content(ActivityRoot activity) {
            show_webview = (PosWebViewLinearLayout) activity.findViewById(R.id.show_webview);
            ll_bind_status = activity.findViewById(R.id.ll_bind_status);
            tv_bind_status = (TextView) activity.findViewById(R.id.tv_bind_status);
            ll_setting = activity.findViewById(R.id.ll_setting);
            lv_shops = (ListView) activity.findViewById(R.id.lv_shops);
            btn_related_products = (Button) activity.findViewById(R.id.btn_related_products);
            ll_refresh = activity.findViewById(R.id.ll_refresh);
            btn_refresh = (Button) activity.findViewById(R.id.btn_refresh);
            ivProgress = activity.findViewById(R.id.ivProgress);
        }
    }
}
