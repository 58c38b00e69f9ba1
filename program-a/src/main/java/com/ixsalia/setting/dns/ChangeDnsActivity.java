/*
 * Lets the user view and edit a primary and secondary DNS address and store them through
 * DnsPreferences. On start the fields are filled from the saved pair, or from DnsDefaults when
 * nothing is saved, and four buttons copy fixed recommended addresses into the fields. The title
 * bar's save button validates both fields and checks the network before storing. Its secondary
 * button clears the saved pair, restores the defaults and refills the fields after a delay. A
 * result for request code 1001 either applies the pending pair or discards it.
 */
package com.ixsalia.setting.dns;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.container.TitleBar2;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.List;

import kotlin.Pair;

public class ChangeDnsActivity extends ActivityRoot {

    /**
     * 推荐的DNS地址
     */
    private static final String DNS_PRIMARY_RECOMMEND_1 = "114.114.114.114";
    /**
     * Each recommended address is written by exactly one button: the two primary constants go into
     * the primary field and the two secondary constants into the secondary field.
     */
    private static final String DNS_PRIMARY_RECOMMEND_2 = "114.114.115.115";
    private static final String DNS_SECONDARY_RECOMMEND_1 = "223.5.5.5";
    private static final String DNS_SECONDARY_RECOMMEND_2 = "119.29.29.29";

    /**
     * Set in onCreate only after setContentView, and both initViews and setListeners dereference
     * it, so it must exist before either runs.
     */
    private TitleBar2 titleBar;
    private EditText etPrimaryDns;
    private EditText etSecondaryDns;
    private Button btnRecommendPrimary1, btnRecommendPrimary2, btnRecommendSecondary1, btnRecommendSecondary2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom-title feature has to be requested before setContentView; Android rejects the
        // request once content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_change_dns);

        titleBar = TitleBar2.create(this);

        // Views are bound first because setListeners attaches handlers to these fields and
        // loadSavedDns writes into the EditTexts; running either earlier would hit null fields.
        initViews();

        setListeners();

        loadSavedDns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is handled here; any other result is left to the superclass.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // 返回成功，保存当前DNS设置
                Pair<String, String> dns = DnsPreferences.INSTANCE.getPendingDns(this);
                String dns1 = dns.getFirst();
                String dns2 = dns.getSecond();

                // With a null pending primary nothing is applied and the pending pair is kept; a
                // null secondary is applied as an empty string, and the pending pair is cleared
                // only after applyDns.
                if (dns1 != null) {
                    DnsPreferences.INSTANCE.applyDns(this, dns1, dns2 != null ? dns2 : "");
                    DnsPreferences.INSTANCE.clearPendingDns(this);
                }
            } else {
                // 未成功返回
                DnsPreferences.INSTANCE.clearPendingDns(this);
            }
        }
    }

    private void initViews() {
        titleBar.tvTitle.setText(R.string.pos_dns_change_title);
        titleBar.btnSecondary.setText(R.string.pos_dns_change_resume);
        titleBar.btnPrimary.setText(R.string.pos_dns_change_save);

        // 显示保存按钮
        titleBar.btnPrimary.setVisibility(View.VISIBLE);

        etPrimaryDns = (EditText) findViewById(R.id.et_primary_dns);
        etSecondaryDns = (EditText) findViewById(R.id.et_secondary_dns);
        btnRecommendPrimary1 = (Button) findViewById(R.id.btn_recommend_primary_1);
        btnRecommendPrimary2 = (Button) findViewById(R.id.btn_recommend_primary_2);
        btnRecommendSecondary1 = (Button) findViewById(R.id.btn_recommend_secondary_1);
        btnRecommendSecondary2 = (Button) findViewById(R.id.btn_recommend_secondary_2);
    }

    /**
     * 加载已保存的DNS设置
     */
    private void loadSavedDns() {
        Pair<String, String> dns = DnsPreferences.INSTANCE.getSavedDns(this);
        String savedPrimaryDns = dns.getFirst();
        String savedSecondaryDns = dns.getSecond();

        // 如果未保存过，使用当前的DNS
        if ((savedPrimaryDns == null || savedPrimaryDns.isEmpty()) &&
            (savedSecondaryDns == null || savedSecondaryDns.isEmpty())) {
            // The fallback runs only when both saved values are null or empty; if only one side
            // was saved, that side is shown and the other field keeps its layout text. A defaults
            // list with a single entry fills only the primary field.
            List<String> defaultDnsList = DnsDefaults.INSTANCE.getDnsList(this);
            if (defaultDnsList.size() > 0) {
                savedPrimaryDns = defaultDnsList.get(0);
            }
            if (defaultDnsList.size() > 1) {
                savedSecondaryDns = defaultDnsList.get(1);
            }
        }

        // Null or empty values are never written, so the field keeps whatever it already showed.
        if (savedPrimaryDns != null && !savedPrimaryDns.isEmpty()) {
            etPrimaryDns.setText(savedPrimaryDns);
        }
        if (savedSecondaryDns != null && !savedSecondaryDns.isEmpty()) {
            etSecondaryDns.setText(savedSecondaryDns);
        }
    }

    /**
     * 清空输入框并显示当前的DNS
     */
    private void clearAndRefreshDns() {
        // 清空两个输入框
        etPrimaryDns.setText("");
        // Clearing first means a defaults list with fewer than two entries leaves the missing
        // field blank instead of showing the old value.
        etSecondaryDns.setText("");

        // 重新获取DNS值
        List<String> defaultDnsList = DnsDefaults.INSTANCE.getDnsList(this);

        // 显示DNS
        if (defaultDnsList.size() > 0) {
            etPrimaryDns.setText(defaultDnsList.get(0));
        }
        if (defaultDnsList.size() > 1) {
            etSecondaryDns.setText(defaultDnsList.get(1));
        }
    }

    private void setListeners() {
        // 返回按钮
        titleBar.btnBack.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            onBackPressed();
        });

        // 恢复按钮：清除保存的DNS并重新刷新输入框
        titleBar.btnSecondary.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The saved pair is cleared and the defaults restored before the refresh; the refresh
            // is posted on the button's view queue, so it runs on the UI thread 500 ms after these
            // calls return.
            DnsPreferences.INSTANCE.clearSavedDns(this);
            DnsPreferences.INSTANCE.restoreDefaultDns(this);
            // 延迟刷新输入框
            titleBar.btnSecondary.postDelayed(this::clearAndRefreshDns, 500);
        });

        // 保存按钮
        titleBar.btnPrimary.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The primary address is required, and the secondary may be blank but must pass
            // NetworkUtil.isValidIp if given; either check failing returns with no message and
            // nothing saved.
            String primaryDnsStr = etPrimaryDns.getText().toString();
            String secondaryDnsStr = etSecondaryDns.getText().toString();

            // 校验`首选DNS`合法性
            if (TextUtils.isEmpty(primaryDnsStr) || !NetworkUtil.isValidIp(primaryDnsStr)) {
                return;
            }

            // 校验`备用DNS`合法性
            if (!TextUtils.isEmpty(secondaryDnsStr) && !NetworkUtil.isValidIp(secondaryDnsStr)) {
                return;
            }

            // 校验网络是否可用
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                // Without an available network nothing is stored; only the no-network toast
                // appears.
                ToastUtils.INSTANCE.showToast(this, getString(R.string.pos_um_save_no_network));
            } else {
                saveDnsSettings(primaryDnsStr, secondaryDnsStr);

                ToastUtils.INSTANCE.showToast(this, getString(com.ixsalia.meituan.R.string.save_success));
            }
        });

        // 推荐DNS按钮
        btnRecommendPrimary1.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The recommend buttons overwrite the field without any check; validation happens only
            // when the user saves.
            etPrimaryDns.setText(DNS_PRIMARY_RECOMMEND_1);
        });

        btnRecommendPrimary2.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            etPrimaryDns.setText(DNS_PRIMARY_RECOMMEND_2);
        });

        btnRecommendSecondary1.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            etSecondaryDns.setText(DNS_SECONDARY_RECOMMEND_1);
        });

        btnRecommendSecondary2.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            etSecondaryDns.setText(DNS_SECONDARY_RECOMMEND_2);
        });
    }


    /**
     * 保存DNS设置
     */
    private void saveDnsSettings(String primaryDns, String secondaryDns) {
        // A blank secondary address is stored as null rather than as an empty string.
        DnsPreferences.INSTANCE.saveDns(this, primaryDns, secondaryDns.isEmpty() ? null : secondaryDns);
    }

    /**
     * 打开WiFi设置
     */
    private void notifyNoNetwork() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
    }
}
