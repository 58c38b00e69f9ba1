/*
 * Shows the privacy agreement page in a WebView and sends the user on only after they tick the
 * agreement and confirm. onCreate reads the jumpType and bindUrl extras, builds the views, then
 * wires the listeners. AgreementChromeClient enables the agree button only once the page has fully
 * loaded. AgreeCheckClickListener toggles the button's selected state, and PrivacyAgreeHandler
 * confirms only while it is selected. The handler then picks the next screen from jumpType. The
 * title bar's back button returns to LoginActivity instead.
 */
package com.ixsalia.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixsalia.db.PosSettings;
import com.ixsalia.main.PosControl;
import com.ixsalia.pos.OnlinePaySubmitInfoActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.pos.settings.PricesOfStoresActivity;
import com.ixsalia.resource.BaseWebView;
import com.ixsalia.sapphire.R;
import com.ixsalia.support.click.ConditionalClickListener;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.tencent.smtt.sdk.WebSettings;

public class AgreementActivity extends ActivityRoot {
    private BaseWebView agreement_content;
    private TitleBar2 titleBar;
    private String jumpType;
    private String bindUrl = "";
    private LinearLayout lyNoAgree;
    /**
     * Package-private so the listener and client classes in this package can read and set the
     * check icon and agree button directly.
     */
    ImageView iv_isChose;
    Button btNoAgree;

    /**
     * Must run after initView, because every listener is attached to a view that initView looks
     * up.
     */
    private void initListener() {
        lyNoAgree.setOnClickListener(new AgreeCheckClickListener(this));
        titleBar.btnBack.setOnClickListener(new BackToLoginClickListener(this));
        btNoAgree.setOnClickListener(new PrivacyAgreeHandler(this));
    }

    private void initView() {
        titleBar = TitleBar2.create(this);
        titleBar.actionView.setVisibility(View.GONE);
        titleBar.secondActionView.setVisibility(View.GONE);
        titleBar.tvTitle.setVisibility(View.GONE);
        agreement_content = (BaseWebView) findViewById(R.id.license_content);
        lyNoAgree = (LinearLayout) findViewById(R.id.ly_agree);
        btNoAgree = (Button) findViewById(R.id.bt_agree);
        iv_isChose = (ImageView) findViewById(R.id.iv_chose);

        getResources().getString(R.string.rs_user_notice_license_content);
        // The page comes from the CDN root plus a fixed path. The WebView and Chrome clients are
        // set right after loading starts, so progress updates reach AgreementChromeClient and gate
        // the agree button.
        agreement_content.loadUrl(DomainConfig.INSTANCE.getCdnRootUrl() + "privacy/default.html");
        agreement_content.setWebViewClient(new AgreementWebViewClient(this));
        agreement_content.setWebChromeClient(new AgreementChromeClient(this));

        // JavaScript and file access are turned on for the agreement page, and the zoom buttons
        // are hidden.
        WebSettings webviewSettings = agreement_content.getSettings();
        webviewSettings.setJavaScriptEnabled(true);// 启用 JavaScript
        webviewSettings.setAllowFileAccess(true);// 允许访问文件
        webviewSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_agreement);
        // The extras are read before the views and listeners exist, so PrivacyAgreeHandler can
        // route with them later. bindUrl replaces the empty-string default with whatever the
        // intent holds.
        jumpType = getIntent().getStringExtra("jumpType");
        bindUrl = getIntent().getStringExtra("bindUrl");
        initView();
        initListener();
    }

    /**
     * Agree-button handler. It confirms only when canConfirm passes, records the agreement through
     * PosControl, and then opens the next screen.
     */
    class PrivacyAgreeHandler extends ConditionalClickListener {
        private Activity activity;
        private boolean agreed;
        public PrivacyAgreeHandler(Activity activity) {
            super(activity);
            this.activity = activity;
        }
        @Override
        protected void onConfirmed(Intent positiveIntent) {
            super.onConfirmed(positiveIntent);
            PosControl.getAgreePrivacy();
            Intent intentLogin;
            // "posDownloaderAfterLogin" and any unmatched value both open PosDownloaderAfterLogin.
            // "onlinePaySubmitInfoActivity" opens the submit page when online-pay submit is
            // enabled in PosSettings, and the store-prices page otherwise.
            switch (jumpType) {
                case "posDownloaderAfterLogin":
                    intentLogin = new Intent(AgreementActivity.this, PosDownloaderAfterLogin.class);
                    break;
                case "onlinePaySubmitInfoActivity":
                    if (PosSettings.getInstance().isOnlinePaySubmitEnabled()) {
                        intentLogin = new Intent(AgreementActivity.this, OnlinePaySubmitInfoActivity.class);
                    } else {
                        intentLogin = new Intent(AgreementActivity.this, PricesOfStoresActivity.class);
                    }
                    // Only the online-pay branch forwards bindUrl, and it does so to whichever of
                    // its two target screens was chosen.
                    intentLogin.putExtra("bindUrl", bindUrl);
                    break;
                default:
                    intentLogin = new Intent(AgreementActivity.this, PosDownloaderAfterLogin.class);
                    break;
            }
            startActivity(intentLogin);
            // Finishing after the start removes the agreement screen, so back from the next screen
            // does not return here.
            finish();
        }

        @Override
        protected boolean canConfirm(Intent positiveIntent) {
            agreed = btNoAgree.isSelected();
            if(agreed) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check skips the teardown when the WebView was never assigned or was already
        // released. Nulling the field drops the reference once the WebView is destroyed.
        if (null != agreement_content) {
            agreement_content.destroy();
            agreement_content = null;
        }
        super.onDestroy();
    }
}
