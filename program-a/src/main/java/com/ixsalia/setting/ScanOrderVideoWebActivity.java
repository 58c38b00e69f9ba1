/*
 * Web view screen titled from a string resource that loads the address returned by
 * ServerUrls.videosIndexPage. It hands the same address to ToastUtil.showDebug whenever the
 * address is fetched.
 */
package com.ixsalia.setting;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.ToastUtil;

/**
 * 智慧门店-微店小程序视频页面
 */
public class ScanOrderVideoWebActivity extends SimpleWebViewActivity {
    @Override
    protected String getTitleString() {
        return getString(R.string.micro_store_mini_program);
    }

    @Override
    protected String getUrlString() {
        String urlString = ServerUrls.INSTANCE.videosIndexPage();
        ToastUtil.showDebug(getApplicationContext(), urlString);
        return urlString;
    }
}
