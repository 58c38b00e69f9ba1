/*
 * Collects what the member module asks of its host. This covers shop and account details,
 * environment, host URL, app version, token, device identifiers and the debug flag. It also covers
 * toasts, an import dialog shown through a FragmentManager, and an OkHttpClient built on request.
 */
package com.sankuai.erp.member.sdk.callback;

import android.app.Application;
import android.support.v4.app.FragmentManager;

import com.squareup.okhttp.OkHttpClient;

/**
 * 用于为member模块部分参数获取与回调提供统一SPI
 */
public interface IBusinessProvider {

    //region 业务信息

    Application getApp();

    String bizAccName();

    long bizAccid();

    String poiId();

    boolean isBindPoi();

    String getPoiName();

    String getPoiLogo();

    String brand();

    String getEnvName();

    String getMemberHostUrl();

    String appName();

    String versionInfo();

    String token();

    String uuid();

    String getFingerPrint();

    boolean isDebug();

    String erpPayKey();

    //endregion

    //region Toast

    void shortToast(CharSequence msg);

    void longToast(CharSequence msg);

    //endregion

    //region Dialog

    void showImportDialog(FragmentManager fragmentManager);

    //endregion


    // 动态构建OkHttpClient
    public OkHttpClient generateOKHttpClient();
}
