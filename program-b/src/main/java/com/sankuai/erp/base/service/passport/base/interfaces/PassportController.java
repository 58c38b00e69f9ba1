/*
 * Declares the passport service contract, grouped into setup from a Context or an Activity, login
 * UI and login callbacks, session and cache teardown, registration screens, and read access to the
 * token, account, tenant, poi and staff data. Staff loading reports asynchronously through the
 * nested ResultCallback, which receives either a value or an error message with a code.
 */
package com.sankuai.erp.base.service.passport.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.sankuai.erp.base.service.passport.base.impl.epassport.AbsEPassportImpl.AuthCallback;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.RegisterUser;
import com.sankuai.erp.base.service.passport.bean.StaffResult;

/**
 * Passport服务接口定义
 */
public interface PassportController {

    /**
     * 数据回调
     */
    interface ResultCallback<T> {

        /**
         * Receives the loaded value; for loadStaff this is a StaffResult.Staff.
         */
        void onSuccess(T t);

        /**
         * Receives a failure as a readable message together with a numeric code.
         */
        void onError(String msg, int code);
    }

    //初始化passport服务
    void init(Context context);

    void initFromActivity(Activity activity);

    //显示登录框
    void showLoginDialog(FragmentActivity activity);

    //设置Passport登录回调
    void setLoginCallback2(AuthCallback authCallback, Context context);

    //设置登录Hook
    void setLoginHook(PassportMarker marker);

    //退出登录
    void logout2();

    boolean isLoggedIn();

    //刷新用户状态
    void refreshState();

    //清除session
    void clearSession();

    //清除缓存
    void clearCache();

    //退出Passport
    void exitPassport();

    void onDestroyed();

    String getToken2();

    //租户号
    String getTenantNo();

    /**
     * Returns staff data directly, while loadStaff delivers the same type later through a
     * ResultCallback.
     */
    StaffResult.Staff getStaff();

    //loadStaff
    void loadStaff(ResultCallback<StaffResult.Staff> callback);

    // 忘记密码
    void forgetPassword(final Activity context);

    // 注册
    void register(final Activity activity);

    // 账号
    String getAccount();

    // 密码
    String getPassword();

    // 查看协议
    void showAgreement();

    //提交注册
    void submitRegistration(RegisterUser registerUser);

    //poid
    String getPoiId();

    //tenantId
    String getTenantId();

    //登录态poi名称
    String getName();

}
