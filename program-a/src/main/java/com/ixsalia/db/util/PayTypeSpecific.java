/*
 * Classifies numeric payment types into groups such as per-wallet, online, scan, QR, bank-card
 * network and digital currency. It also maps types to display strings, string resource ids and
 * interface codes, and checks whether a code and a type belong together. Every method is static
 * and compares against fixed literal values. Two methods return a nullable Boolean when a type
 * falls outside both of their listed groups.
 */
package com.ixsalia.db.util;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;

public class PayTypeSpecific {


    /**
     * 微信支付类型
     */
    public @interface WechatCode {
        /**
         * No method in this class reads these arrays.
         */
        int[] values = {8, 5, 7};
    }

    /**
     * 支付宝支付类型
     */
    public @interface AlipayCode {
        int[] values = {0, 1, 2};
    }

    /**
     * 判断是不是微信和支付宝
     */
    public static Boolean isAlipayOrWechatType(long type) {
        // True only for 2 and 7; every other value returns false, including the remaining members
        // of both arrays above.
        if (type == 2 || type == 7) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否是直连支付
     */
    public static Boolean isDirectPayType(long payType) {
        // Online types and 7 give false first, then 0 to 2 give true. Anything else, such as 4,
        // returns null, so unboxing the result into a boolean throws.
        if (PayTypeSpecific.isOnlinePayType(payType) || payType == 7) {
            return false;
        } else if (payType == 0 || payType == 1 || payType == 2) {
            return true;
        }
        return null;
    }

    /**
     * 判断是不是扫码支付
     */
    public static Boolean isScanCodePayType(long type) {
        // Works the same way: online types give false and 0 and 1 give true. Other types, such as
        // 2 or 7, return null.
        if (isOnlinePayType(type)) {
            return false;
        } else if (type == 0 || type == 1) {
            return true;
        }
        return null;
    }

    /**
     * Types with no case, such as 2, 3 or 7, return the initial empty string. Each matched case
     * reads its text from the application's resources.
     */
    public static String getPayTypeDescription(int type2) {
        String description = "";
        switch (type2) {
            case 0:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_alipay_qrcode);
                break;
            case 1:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_alipay_barcode);
                break;
            case 4:
                description = DbApplication.Companion.getApplication().getString(R.string.pos_paytype_online_alipay);
                break;
            case 5:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_wechat_barcode);
                break;
            case 6:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_wechat_network);
                break;
            case 8:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_wechat_qrcode);
                break;
            case 9:
                description = DbApplication.Companion.getApplication().getString(R.string.pos_sweep_code_payment);
                break;
            case 10:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_union_qrcode);
                break;
            case 11:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_union_barcode);
                break;
            case 14:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_letiancheng_qrcode);
                break;
            case 15:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_letiancheng_barcode);
                break;
            case 16:
                description = DbApplication.Companion.getApplication().getString(R.string.pos_paytype_letiancheng);
                break;
            case 17:
                description = DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_wan_yue);
                break;
            case 18:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_ecny_qrcode);
                break;
            case 19:
                description = DbApplication.Companion.getApplication().getString(R.string.pay_ecny_barcode);
                break;
            default:
                break;
        }
        return description;
    }

    /**
     * 获取支付类型名
     */
    public static int getPayTypeName(long payType) {
        // Returns a string resource id, not text; 9, for example, falls through to the generic
        // "other" name.
        if (payType == 5 || payType == 7 || payType == 8) {
            return R.string.pos_paytype_wechat;
        } else if (payType == 0 || payType == 1 || payType == 2) {
            return R.string.pos_paytype_alipay;
        } else if (payType == 15 || payType == 16) {
            return R.string.pos_paytype_letiancheng;
        }
        return R.string.pos_paytype_other;
    }

    /**
     * 获取支付方式对应的接口码
     */
    public static int getPayTypeCode(long payType) {
        // Only three codes come out of this method, and unlisted types return 0. The codes 10022,
        // 10023 and 10031 are never produced here.
        if (payType == 5 || payType == 7 || payType == 8) {
            return 10009;
        } else if (payType == 0 || payType == 1 || payType == 2) {
            return 10007;

        } else if (payType == 15 || payType == 16) {
            return 10029;

        }
        return 0;
    }

    /**
     * 判断是否是扫码支付。（这里的判断标准是支付时需要扫描顾客的二维码、条码、卡片之类的方式）
     */
    public static boolean isScanPayType(long payType) {
        // Seven types count: 1, 5, 9, 11, 15, 17 and 19. The QR types 0 and 8 are absent.
        return payType == 5
                || payType == 1
                || payType == 9
                || payType == 11
                || payType == 19
                || payType == 15
                || payType == 17
                ;
    }

    /**
     * 判断是不是数字货币支付
     */
    public static boolean isEcnyPayType(long payType) {
        return payType == 18 || payType == 19;
    }

    /**
     * 是否是线上支付方式
     *
     * @param payType 支付类型
     * @return 是否是线上支付方式
     */
    public static boolean isOnlinePayType(long payType) {
        // 0 and 1 are not online, which lets isDirectPayType and isScanCodePayType reach their
        // true branches for them.
        return payType == 5 || payType == 8 || payType == 9 || payType == 10 || payType == 18
                || payType == 14 || payType == 11 || payType == 19
                || payType == 15;
    }

    /**
     * 判断是否是二维码或扫条码支付
     */
    public static boolean isQrOrBarcodeType(long type) {
        // This set is exactly the online set plus 0 and 1.
        if (type == 5 || type == 8
                || type == 0 || type == 1
                || type == 10 || type == 11
                || type == 18 || type == 19
                || type == 14 || type == 15
                || type == 9) {
            return true;
        }
        return false;
    }

    public static boolean isValidPayTypeCode(long payTypeCode) {
        // Six codes are accepted. The 0 that getPayTypeCode returns for unknown types is not among
        // them.
        return payTypeCode == 10007//支付宝
                || payTypeCode == 10009//微信
                || payTypeCode == 10023//银联
                || payTypeCode == 10031//数字货币
                || payTypeCode == 10029
                || payTypeCode == 10022
                ;
    }

    /**
     * @return 是否是 二维码支付
     */
    public static boolean isQrCodePayType(long payType) {
        // Each of these types is also in isQrOrBarcodeType. Of them, 8, 10, 14 and 18 are online
        // and 0 is not.
        return payType == 8 || payType == 0 || payType == 10 || payType == 18
                || payType == 14;
    }

    /**
     * 是否是银联支付
     */
    public static boolean isUnionPayType(long payType) {
        return payType == 10 || payType == 11;
    }

    /**
     * payTypeCode 与 payType是否对应
     */
    public static boolean isPayTypeMatchingCode(int payTypeCode, long payType) {
        // Each code accepts only its listed types. An unknown code or any other pairing, such as
        // 10007 with 2, returns false.
        if (payTypeCode == 10007 && (payType == 0 || payType == 1 || payType == 4)) {//支付宝
            return true;
        } else if (payTypeCode == 10022 && payType == 9) {
            return true;
        } else if (payTypeCode == 10009 && (payType == 8 || payType == 6 || payType == 5)) {//微信
            return true;
        } else if (payTypeCode == 10023 && (payType == 10 || payType == 11)) {//银联
            return true;
        } else if (payTypeCode == 10031 && (payType == 18 || payType == 19)) {//数字货币
            return true;
        } else if (payTypeCode == 10029 && (payType == 14 || payType == 15 || payType == 16)) {
            return true;
        }
        return false;
    }
}
