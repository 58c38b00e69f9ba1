/*
 * Opens a web page that lists a member's charge documents. start puts the member id into the
 * intent. When the base web view asks for its URL, getUrlString reads that id back, turns it, the
 * shop id and the display language into query parameters, and adds the industry type.
 */
package com.ixsalia.member.bill;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.ui.webview.SimpleWebViewActivity;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

import org.json.JSONObject;

/**
 * 此Activity展示的就是H5页面
 * 此类的作用仅仅是获取传递过来的数据，然后展示
 *
 * 调用和展示H5 固定格式的  参考  {@link SimpleWebViewActivity}
 */

public class MemberBillActivity extends SimpleWebViewActivity {

    /**
     * Intent extra key: start writes it and getUrlString reads it, so both must use this same
     * name.
     */
    public static final String Member_ID = "member_id";

    /**
     * 调用这个  就可以展示H5页面
     */
    public static void start(Context context, String member_id) {
        Intent intent = new Intent(context, MemberBillActivity.class);
        intent.putExtra(Member_ID, member_id);
        context.startActivity(intent);
    }


    /**
     * 获取Title 的String , 直接返回String
     */
    @Override
    protected String getTitleString() {
        return getString(R.string.member_bill);
    }


    @Override
    protected String getUrlString() {

        // This is null when the activity was launched without going through start.
        String member_id = getIntent().getStringExtra(Member_ID);
        String url = ServerUrls.INSTANCE.chargeDocList();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
            jsonObject.put("bpartner_id", member_id);
            // A Chinese UI sends "zh-CN"; any other language sends "en".
            jsonObject.put("language", ToastUtil.isChineseLanguage(RootApplication.getApplication())
                    ? "zh-CN" : "en");
        } catch (Exception e) {
            e.printStackTrace();
        }

        url = NetworkUtil.buildUrl(url, jsonObject);
        // The industry type is added by hand with "&" after buildUrl has run, so it comes after
        // the parameters built from the JSON.
        url += "&industry=" + PosConfig.nSqlIndustryType;
        return url;
    }

}
