/*
 * Lets host code replace the scan and cash payers by registering subclasses, which the create
 * methods then build by reflection, passing an Activity and a result callback.
 */
package com.sankuai.erp.member.sdk;

import android.app.Activity;

import com.sankuai.erp.member.sdk.callback.IMemberCashPayResultCallBack;
import com.sankuai.erp.member.sdk.callback.IMemberOLPayResultCallBack;

/**
 * 允许外部接管线上支付/现金支付的类
 */
public final class MemberPayInjectFactory {
    /**
     * Both classes stay null until the matching inject method is called.
     */
    private static Class<? extends MemberScanPayer> sScanInjectClass;
    private static Class<? extends MemberCashPayer> sCashInjectClass;

    private MemberPayInjectFactory() {
    }

    public static MemberScanPayer createInjectPayer(Activity activity, IMemberOLPayResultCallBack scanPayResultCallBack) {
        MemberScanPayer memberScanPayer = null;
        try {
            // Needs a public (Activity, IMemberOLPayResultCallBack) constructor; if no class was
            // injected or no such constructor exists, the exception is printed and null is
            // returned.
            memberScanPayer = sScanInjectClass.getConstructor(Activity.class, IMemberOLPayResultCallBack.class).newInstance(activity, scanPayResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberScanPayer;
    }

    public static MemberCashPayer createInjectCashPayer(Activity activity, IMemberCashPayResultCallBack cashPayResultCallBack) {
        MemberCashPayer memberCashPayer = null;
        try {
            // Follows the same rules as the scan payer, with an IMemberCashPayResultCallBack
            // constructor parameter.
            memberCashPayer = sCashInjectClass.getConstructor(Activity.class, IMemberCashPayResultCallBack.class).newInstance(activity, cashPayResultCallBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memberCashPayer;
    }

    /**
     * 注入自定义的扫码支付Payer子类，由反射创建
     */
    public static <T extends MemberScanPayer> void injectScanPayClass(Class<T> clazz) {
        sScanInjectClass = clazz;
    }

    /**
     * 注入自定义的现金支付Payer子类，由反射创建
     */
    public static <T extends MemberCashPayer> void injectCashPayClass(Class<T> clazz) {
        sCashInjectClass = clazz;
    }
}
