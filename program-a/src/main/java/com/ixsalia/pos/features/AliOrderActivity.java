/*
 * Shows a row of selectable panels above an embedded web view. selectTab loads one server page
 * address with a different suffix appended for each panel. onCreate inflates the layout, installs
 * the title bar, wires the click listeners and then selects the introduction panel, so a page
 * loads as soon as the screen opens. Only the panel last passed to selectTab stays marked as
 * selected, and onDestroy forwards destruction to the web view.
 */
package com.ixsalia.pos.features;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.ui.webview.SimplePosWebViewLinearLayout;

public class AliOrderActivity extends Activity{

    /**
     * Base address. selectTab appends the tab parameter with no separator, so suffix "15" loads
     * this value immediately followed by 15.
     */
    String url = ServerUrls.INSTANCE.introductionMessage();

    TitleBar2 titleBar;

    AliOrderViews content;

    /**
     * Last panel passed to selectTab. It is null until the first call, which is why selectTab
     * checks it before clearing its selected state.
     */
    private View currentView;

    /**
     * Moves the selected state from the previous panel to view and loads url plus tagParam.
     * content must already be set by onCreate, because the method reads content.show_webview.
     */
    final void selectTab(View view, String tagParam) {
        if (null != currentView) {
            currentView.setSelected(false);
        }
        currentView = view;
        view.setSelected(true);
        content.show_webview.loadUrl(url + tagParam);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is set, because Android rejects window feature requests once
        // content has been added, and inflate3 on the next line calls setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        content = AliOrderViews.inflate3(this);
        titleBar = TitleBar2.install(this);

        setupViews();
        setListeners();

        // Starts on the introduction panel with suffix 15, so the web view shows a page before any
        // click.
        selectTab(content.function_introduction, "15");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards onDestroy to the embedded web view layout along with the activity.
        content.show_webview.onDestroy();
    }

    public void setListeners() {
        titleBar.btnBack.setOnClickListener(new AliOrderCloseClickListener(AliOrderActivity.this));

        content.ali_signed.setOnClickListener(new AliOrderChannel12ClickListener(this));
        content.open_ali_shop.setOnClickListener(new AliOrderChannel13ClickListener(this));
        content.function_introduction.setOnClickListener(new AliOrderChannel15ClickListener(this));
        content.order_dishes_service.setOnClickListener(new AliOrderChannel14ClickListener(this));
        content.confirm_shelve.setOnClickListener(new AliOrderChannel1ClickListener(this));
    }

    public void setupViews() {
        titleBar.tvTitle.setText(getString(R.string.pos_ali_orderdishes));
        titleBar.rightView.setVisibility(View.GONE);
        titleBar.secondRightView.setVisibility(View.GONE);
    }

    /**
     * Holds direct references to the layout's panels and web view. They are looked up once, so
     * later code reads these fields instead of searching the view tree.
     */
    public static class AliOrderViews {
        public ViewGroup ali_signed;
        public ViewGroup open_ali_shop;
        public ViewGroup order_dishes_service;
        public ViewGroup function_introduction;
        public ViewGroup confirm_shelve;
        public SimplePosWebViewLinearLayout show_webview;
        public View root;

        public AliOrderViews(View contentView) {
            root = contentView;
            ali_signed = (ViewGroup) ViewUtils.findViewInView(contentView, R.id.ali_signed);
            open_ali_shop = (ViewGroup) ViewUtils.findViewInView(contentView, R.id.open_ali_shop);
            order_dishes_service = (ViewGroup) ViewUtils.findViewInView(contentView, R.id.order_dishes_service);
            function_introduction = (ViewGroup) ViewUtils.findViewInView(contentView, R.id.function_introduction);
            confirm_shelve = (ViewGroup) ViewUtils.findViewInView(contentView, R.id.confirm_shelve);
            // The web view id comes from a different R class than the panel ids, so the
            // activity_ali_order layout must contain a view with that id.
            show_webview = (SimplePosWebViewLinearLayout) ViewUtils.findViewInView(contentView, com.ixsalia.db.R.id.show_webview);
        }

        public static AliOrderViews inflate3(Activity activity) {
            // Inflates with no parent, makes the result the whole content view, and only then
            // builds the holder from it.
            View contentView = LayoutInflater.from(activity).inflate(R.layout.activity_ali_order, null);
            activity.setContentView(contentView);
            return new AliOrderViews(contentView);
        }
    }
}
