/*
 * Sorts the numeric pay-type values listed in the class comment into QR, barcode and provider
 * groups, and maps them to a provider code, a name resource or a display label. Every method is a
 * stateless static test of literal values, so a new pay type has to be added by hand to each group
 * it belongs to. The Alipay group 0, 1, 2 and the WeChat group 5, 7, 8 are repeated in
 * getPayTypeCode, getPayTypeName and isAlipayType.
 */
package com.ixsalia.pos;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

/**
 * 针对不同的支付方式做出的一些特殊设置的提供类
 * <p/>
 * 支付方式：0 支付宝二维码，1 支付宝条码，5 微信条码，6 微信网络支付，8 微信二维码，9 扫码支付，10 银联二维码，11 银联条码
 */
public class PayTypeSpecific {

    public static boolean isQrcodePayType(long payType) {
        return payType == 8L || payType == 0L || payType == 10L;
    }

    public @interface AlipayCode {
        int values[] = {0, 1, 2};
    }

    public @interface WechatCode {
        int values[] = {8, 5, 7};
    }

    /**
     * 支付类型代码：10007 支付宝，10009 微信
     */
    public static boolean isOnlinePayTypeCode(long payTypeCode) {
        // Accepts 10022 and 10023 as well as the two codes named above, though getPayTypeCode only
        // returns 10007, 10009 or 0.
        return payTypeCode == 10007L
                || payTypeCode == 10009L
                || payTypeCode == 10023L
                || payTypeCode == 10022L;
    }

    /**
     * 判断是否为条码支付（支付宝条码、微信条码、扫码支付、银联条码）
     */
    public static boolean isBarcodePayType(long payType) {
        return payType == 5L || payType == 1L || payType == 9L || payType == 11L;
    }

    public static boolean isWechatOrUnionScanPayType(long payType) {
        return payType == 5L || payType == 8L || payType == 9L || payType == 10L || payType == 11L;
    }

    public static boolean isScanOrQrPayType(long payType) {//支付宝、微信、银联的二维码或者条码支付
        // Exactly the union of isQrcodePayType (0, 8, 10) and isBarcodePayType (1, 5, 9, 11).
        return payType == 5L || payType == 8L ||
                payType == 0L || payType == 1L ||
                payType == 10L || payType == 11L ||
                payType == 9L;
    }

    /**
     * 计算所选支付方式对应的支付类型
     */
    public static int getPayTypeCode(long payType) {
        if (payType == 5L || payType == 7L || payType == 8L) {
            return 10009;
        }
        if (payType == 0L || payType == 1L || payType == 2L) {
            return 10007;
        }
        // Every other type, such as 6, 9, 10 or 11, gives 0.
        return 0;
    }

    public static int getPayTypeName(long payType) {
        if (payType == 5L || payType == 7L || payType == 8L) {
            return R.string.pos_paytype_wechat;
        }
        if (payType == 0L || payType == 1L || payType == 2L) {
            return R.string.pos_paytype_alipay;
        }
        // Returns a resource id, not the text, and types outside both groups, such as 6, get the
        // other-type id.
        return R.string.pos_paytype_other;
    }

    public static String getPayTypeLabel(int payType) {
        switch (payType){
            case 0:
                return RootApplication.getApplication().getString(R.string.pay_alipay_qrcode);
            case 1:
                return RootApplication.getApplication().getString(R.string.pay_alipay_barcode);
            case 6:
                return RootApplication.getApplication().getString(R.string.pay_wechat_network);
            case 8:
                return RootApplication.getApplication().getString(R.string.pay_wechat_qrcode);
            case 5:
                return RootApplication.getApplication().getString(R.string.pay_wechat_barcode);
            case 10:
                return RootApplication.getApplication().getString(R.string.pay_union_qrcode);
            case 11:
                return RootApplication.getApplication().getString(R.string.pay_union_barcode);
            case 9:
                return RootApplication.getApplication().getString(R.string.pos_sweep_code_payment);
            // Values 2 and 7, which the other methods count as Alipay and WeChat, have no label
            // and give the empty string.
            default:
                return "";
        }
    }

    /**
     * Returns null for types outside both groups, such as 9, so unboxing the result straight into
     * a boolean throws NullPointerException.
     */
    public static Boolean isAlipayType(long payType) {
        if (payType == 5L || payType == 7L || payType == 8L) {
            return false;
        }
        if (payType == 0L || payType == 1L || payType == 2L) {
            return true;
        }
        return null;
    }
}
