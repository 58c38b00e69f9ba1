/*
 * Builds the addresses of embedded H5 pages: buildUrl resolves a path through HostConfig, then
 * appendParams adds session, version, time and brand query parameters followed by the caller's
 * own. Both are stateless static methods that first defer to PatchProxy when a replacement is
 * installed.
 */
package com.sankuai.erp.base.service.common;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.utils.BrandUtils;

import java.util.Map;

/**
 * URL生成器
 */
public final class UrlBuilder {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * 构造h5地址
     *
     * @param url    h5地址
     * @param params 查询参数
     * @return 构造结果
     */
    public static String buildUrl(String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, null, quickRedirect, true, "a06210f713fc012366e0ae2e0602a903", 4611686018427387904L, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, params}, null, quickRedirect, true, "a06210f713fc012366e0ae2e0602a903", new Class[]{String.class, Map.class}, String.class);
        }
        // Null or empty input returns an empty string without consulting HostConfig.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return appendParams(HostConfig.getWebUrl(url), params);
    }

    /**
     * 添加通用查询参数
     *
     * @param url    h5地址
     * @param params 需要追加的参数
     * @return 构造结果
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, null, quickRedirect, true, "ad2f1245af86104d15b8d2163f8d5748", 4611686018427387904L, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, params}, null, quickRedirect, true, "ad2f1245af86104d15b8d2163f8d5748", new Class[]{String.class, Map.class}, String.class);
        }
        // Query parameters already present in url are kept. Each appendQueryParameter call encodes
        // and adds another pair after them and never replaces an existing one, so a caller key
        // such as version produces a second version entry.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("poiId", PassportManager.getUserName());
        builder.appendQueryParameter("bizlogintoken", PassportManager.getSessionId());
        // 用于标明 H5 版本号
        builder.appendQueryParameter("version", "1.1.0");
        // 用于标明原生版本号
        builder.appendQueryParameter("native_version", DeviceInfo.versionName);
        // 用于标明 app 加载 webview 的时间
        builder.appendQueryParameter("webview_launch", String.valueOf(com.meituan.android.time.SyncedClock.currentTimeMillis()));
        // 用于标明原生端
        builder.appendQueryParameter("end_point", "pos");
        // 用于标明 pos 品牌
        builder.appendQueryParameter("pos_brand", BrandUtils.getBrand());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null or empty value are skipped, so {"a":"1","b":""} adds only
                // a=1; keys are not checked.
                if (!TextUtils.isEmpty(entry.getValue())) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
