/*
 * Builds the payment-method entries a checkout screen offers and maps numeric pay-type codes to
 * display names. Static create* factories build a PayTypeEntity from four values: a small number,
 * a localized name, a five-digit code and a flag that is either read from the preference manager
 * or fixed to true. The nested PayTypeBuilder wraps those factories, decides from resource
 * switches, the sale-order flag and settings whether an entry is offered, and adds icon, colors,
 * button text and paid label. Database entries come from PayTypeModel, which is opened, queried
 * and closed within one call.
 */
package com.ixsalia.paytype;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PayTypeHelper {

    /**
     * Queries PayTypeModel with the arguments true and false and closes the model right after the
     * query. The rows are copied into a new ArrayList, so callers can add to or reorder the result
     * without touching the list the model returned.
     */
    public static List<PayTypeEntity> loadDbPayTypes() {
        List<PayTypeEntity> payTypes = new ArrayList<>();
        final PayTypeModel payTypeModel = new PayTypeModel(RootApplication.getApplication());
        final ArrayList<PayTypeEntity> payTypesFromDb = payTypeModel.getPayTypes(true,
                false);
        payTypeModel.close();
        payTypes.addAll(payTypesFromDb);
        return payTypes;
    }

    /**
     * Code 10013 is not in the fixed name table. For it, the name comes from the database entry
     * whose ID equals currentPayAccount, and the empty string is returned when none matches. Every
     * other code goes to getPayTypeNameByCode, which also gives the empty string for unknown
     * codes. Example: (10013, 5) returns the name of the stored entry with ID 5, while (10009, 5)
     * ignores the account and returns the localized name for 10009.
     */
    public static String resolvePayTypeName(long currentPayType, long currentPayAccount) {
        if (currentPayType == 10013) {
            // Each call with code 10013 queries the database again; nothing is cached between
            // calls.
            final List<PayTypeEntity> payTypes = loadDbPayTypes();
            for (PayTypeEntity payTypeEntity : payTypes) {
                if (payTypeEntity.ID == currentPayAccount) {
                    return payTypeEntity.name;
                }
            }
            return "";
        }
        return getPayTypeNameByCode(currentPayType);
    }

    /**
     * Code 10007 is the code getPayTypeNameByCode maps to the same name resource. The last
     * argument is read from the preference manager on every call, so each new entity reflects the
     * stored selection at that moment.
     */
    public static PayTypeEntity createAlipayPayType() {
        return new PayTypeEntity(
                11,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_alipay),
                10007,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isAlipaySelected()
        );
    }

    /**
     * Code 10001 is the code that getPayTypeNameByCode, and getPayTypeName, treat as cash. The
     * name uses the same string resource as the cash label in findPayTypePosition's fallback.
     */
    public static PayTypeEntity createCashPayType() {
        return new PayTypeEntity(
                1,
                DbApplication.Companion.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash),
                10001,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isCashSelected()
        );
    }

    /**
     * buildShopVoucher drops the entity this returns when its selectedNow is false.
     */
    public static PayTypeEntity createShopVoucherPayType() {
        return new PayTypeEntity(
                12,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_dp),
                10008,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isShopVoucherSelected()
        );
    }

    /**
     * Fixed table from pay-type code to localized name. Codes outside the nine listed, including 0
     * and 10013, give the empty string rather than null, so callers can display the result without
     * a null check. Strings are read through DbApplication's context on each call.
     */
    public static String getPayTypeNameByCode(long currentPayType) {
        if (currentPayType == 10001) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash);
        } else if (currentPayType == 10006) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_vip);
        } else if (currentPayType == 10007) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_alipay);
        } else if (currentPayType == 10008) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_dp);
        } else if (currentPayType == 10009) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_wechat);
        } else if (currentPayType == 10010) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_mt);
        } else if (currentPayType == 10011) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp);
        } else if (currentPayType == 10029) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_paytype_letiancheng);
        } else if (currentPayType == 10030) {
            return DbApplication.Companion.getApplication().getString(R.string.pos_pay_type_eb);
        }
        return "";
    }

    /**
     * Code 10011 matches the table in getPayTypeNameByCode. buildDzdpCoupon drops the result when
     * its selectedNow is false.
     */
    public static PayTypeEntity createDzdpPayType() {
        return new PayTypeEntity(
                15,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp),
                10011,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isDianpingCouponSelected()
        );
    }

    /**
     * Unlike the preference-backed factories, the last argument is fixed to true, and the name
     * comes from RootApplication's context rather than DbApplication's.
     */
    public static PayTypeEntity createDouyinCouponPayType() {
        return new PayTypeEntity(
                32,
                RootApplication.getApplication().getString(R.string.pos_paytype_douyin_coupon),
                10038,
                true
        );
    }

    /**
     * Shares code 10031 with createEcnyPayType but passes 23 first and reads the online-pay
     * preference. It then marks the entity as online pay, which the four-argument constructor used
     * here does not set.
     */
    public static PayTypeEntity createOnlineEcnyPayType() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(
                23,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_online_ecny),
                10031,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isOnlinePaySelected()
        );
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    /**
     * The last argument is fixed to true, so no preference affects this entity.
     */
    public static PayTypeEntity createEcnyPayType() {
        return new PayTypeEntity(
                31,
                DbApplication.Companion.getApplication().getString(R.string.pos_pay_ecny),
                10031,
                true
        );
    }

    public static PayTypeEntity createEbPayType() {
        return new PayTypeEntity(
                30,
                DbApplication.Companion.getApplication().getString(R.string.pos_pay_type_eb),
                10030,
                true
        );
    }

    public static PayTypeEntity createGroupBuyPayType() {
        return new PayTypeEntity(
                16,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_group),
                10014,
                true
        );
    }

    /**
     * Code 10010 matches the table in getPayTypeNameByCode. buildMeituanCoupon drops the result
     * when its selectedNow is false.
     */
    public static PayTypeEntity createMeituanCouponPayType() {
        return new PayTypeEntity(
                14,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_other_coupon_mt),
                10010,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isMeituanCouponSelected()
        );
    }


    /**
     * getDefaultPayTypeList and buildSweepCodeOption add this entity only when isShowRapidPay
     * holds.
     */
    public static PayTypeEntity createSweepCodePayType() {
        return new PayTypeEntity(22, DbApplication.Companion.getApplication().getString(R.string.pos_sweep_code_payment), 10022, true);
    }

    /**
     * Passes the same first value and code as createUnionPayPayType (23 and 10023), but uses
     * another name resource, takes the online-pay preference as its flag, and is marked as online
     * pay afterwards.
     */
    public static PayTypeEntity createOnlineUnionPayType() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(
                23,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_online_union),
                10023,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isOnlinePaySelected()
        );
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    public static PayTypeEntity createUnionPayPayType() {
        return new PayTypeEntity(
                23,
                DbApplication.Companion.getApplication().getString(R.string.pos_pay_union),
                10023,
                true
        );
    }

    /**
     * Code 10006 is the code getPayTypeName reports as CashCard.
     */
    public static PayTypeEntity createMemberPayType() {
        return new PayTypeEntity(
                10,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_vip),
                10006,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isMemberPaySelected()
        );
    }

    /**
     * The flag comes from isOnlinePaySelected, the same preference the online union and online
     * e-CNY factories read.
     */
    public static PayTypeEntity createWechatPayType() {
        return new PayTypeEntity(
                13,
                DbApplication.Companion.getApplication().getString(R.string.pos_paytype_wechat),
                10009,
                DbUtils.INSTANCE.getIxsaliaPreferenceManager().isOnlinePaySelected()
        );
    }

    /**
     * Scans in list order and returns the first index whose entry has accountID, or else ID, equal
     * to currentPayType, together with that entry's name. Both fields are tested per entry before
     * moving on, so an earlier ID match wins over a later accountID match. Example: for entries A
     * (ID 7) then B (accountID 7), a lookup of 7 returns (0, A's name). With no match the position
     * is -1 and the name is the localized cash label, so callers must check the index before using
     * it.
     */
    public static Pair<Integer, String> findPayTypePosition(long currentPayType, List<PayTypeEntity> payTypeEntities) {

        for (int position = 0; position < payTypeEntities.size(); position++) {
            PayTypeEntity payTypeEntity = payTypeEntities.get(position);
            if (payTypeEntity.accountID == currentPayType) {
                return Pair.create(position, payTypeEntity.name);
            } else {
                if (payTypeEntity.ID == currentPayType) {
                    return Pair.create(position, payTypeEntity.name);
                }
            }
        }

        return Pair.create(-1, DbApplication.Companion.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash));
    }

    /**
     * The result is ordered as follows: the cash entity first, then the sweep-code entity only
     * when isShowRapidPay holds, then every database pay type from the same query loadDbPayTypes
     * runs. These are the bare factory entities, without the icon, color and button fields
     * PayTypeBuilder adds.
     */
    public static List<PayTypeEntity> getDefaultPayTypeList() {
        List<PayTypeEntity> list = new ArrayList<>();
        list.add(createCashPayType());
        if (isShowRapidPay()) {
            list.add(createSweepCodePayType());
        }
        final PayTypeModel payTypeModel = new PayTypeModel(RootApplication.getApplication());
        ArrayList<PayTypeEntity> payTypes = payTypeModel.getPayTypes(true,false);
        payTypeModel.close();
        list.addAll(payTypes);
        return list;
    }

    /**
     * Gives fixed English labels, separate from the localized names: 10001 and 0 give Cash, 10006
     * gives CashCard, and every other code gives Others. Each call also prints the code to
     * standard output.
     */
    public static String getPayTypeName(long paytype) {
        System.out.println("current paytype is:" + paytype);
        if (paytype == 10001) {
            return "Cash";
        } else if (paytype == 0) {
            return "Cash";
        } else if (paytype == 10006) {
            return "CashCard";
        } else {
            return "Others";
        }
    }
    /**
     * Opens its own preference manager, reads both accounts and closes it before comparing. The
     * result is true only when neither account is null per StringUtils.isNull and the two are
     * equal. Example: accounts "A" and "A" give true, while "A" and "B" give false.
     */
    public static boolean isShowRapidPay(){
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(DbApplication.Companion.getApplication());
        String dlpAccount = ixsaliaPreferenceManager.getRapidPayAccount();
        String wechatAccount = ixsaliaPreferenceManager.getWechatAccount();
        ixsaliaPreferenceManager.close();
        return !StringUtils.isNull(dlpAccount) && !StringUtils.isNull(wechatAccount) && ObjectUtils.equals(dlpAccount, wechatAccount);
    }

    /**
     * Exactly six codes count as online; any other value returns false. This method takes an int,
     * whereas the name lookups take long.
     */
    public static boolean isOnlinePayType(int payType) {
        return payType == 10007 || payType == 10009 || payType == 10023 ||payType == 10031 || payType == 10029 || payType == 10022;
    }

    /**
     * Turns the create* factories into styled checkout entries for one screen. Each build* call
     * returns a new entity, or null when the entry is switched off, not allowed for non-sale
     * orders, or not selected. Callers must therefore handle null from every build method except
     * buildCash and buildMemberPay.
     */
    public static class PayTypeBuilder {

        /**
         * Context used for resources, string lookups and skin colors; it must stay valid while
         * build methods run.
         */
        private Context activity;
        private boolean isSaleOrder;
        /**
         * Gates buildAlipayOption and buildWechatPayOption.
         */
        boolean showAlipayAndWechat;
        /**
         * Gates buildEcnyOption and buildUnionPayOption.
         */
        private boolean showEcnyAndUnion;
        /**
         * Gates buildMeituanCoupon and buildDzdpCoupon.
         */
        private boolean hasOther;
        private boolean isIxsaliaSettingEnabled;
        private boolean showLetiancheng;

        /**
         * The resource switches and the AppConfig flag are captured once here. The preference,
         * PosSettings and isShowRapidPay checks inside the build methods are instead read again on
         * each call.
         */
        public PayTypeBuilder(Context activity, boolean isSaleOrder) {
            this.activity = activity;
            this.isSaleOrder = isSaleOrder;
            showAlipayAndWechat = activity.getResources().getBoolean(R.bool.pos_switch_alipay);
            showEcnyAndUnion = activity.getResources().getBoolean(R.bool.pos_switch_wechar);
            hasOther = activity.getResources().getBoolean(R.bool.pos_switch_meituandazhongdianping);
            isIxsaliaSettingEnabled = AppConfig.getInstance().isIxsaliaSettingEnabled();
            showLetiancheng = activity.getResources().getBoolean(R.bool.pos_switch_letiancheng);
        }

        private String getString(int resource) {
            return activity.getString(resource);
        }

        /**
         * Returns null for non-sale orders, when hasOther is off, or when the created entity's
         * selectedNow is false. The factory, and so its preference read, runs only after the first
         * two checks pass.
         */
        @Nullable
        public PayTypeEntity buildMeituanCoupon() {
            if (!(isSaleOrder) || !hasOther) {
                return null;
            }
            PayTypeEntity meituanCoupon = createMeituanCouponPayType();
            if (!meituanCoupon.selectedNow) {
                return null;
            }

            meituanCoupon.textIconfont = R.string.iconfont_meituan;
            meituanCoupon.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.mt_voucher_pay_default_color);
            meituanCoupon.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.mt_voucher_pay_select_color);
            meituanCoupon.submitButtonStringID = R.string.pos_main_pay_finish;
            meituanCoupon.paidString = getString(R.string.pos_paytype_other_coupon_mt);
            return meituanCoupon;
        }

        /**
         * Returns an entity in every case: no switch or order type hides it, and only the paid
         * label changes between sale and non-sale orders.
         */
        @Nullable
        public PayTypeEntity buildMemberPay() {
            PayTypeEntity memberPay = createMemberPayType();
            memberPay.textIconfont = R.string.iconfont_member;
            memberPay.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.member_pay_default_color);
            memberPay.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.member_pay_select_color);
            memberPay.submitButtonStringID = R.string.pos_main_pay_finish;
            memberPay.paidString = getString(isSaleOrder ? R.string.pos_pay_member_pay : R.string.pos_pay_balance_refund);
            return memberPay;
        }

        /**
         * The argument-less build methods pass human = false, so they also return null for
         * non-sale orders.
         */
        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public PayTypeEntity buildSweepCode() {
            return buildSweepCodeOption(false);
        }

        @Nullable
        public PayTypeEntity buildUnionPay() {
            return buildUnionPayOption(false);
        }

        @Nullable
        public PayTypeEntity buildWechatPay() {
            return buildWechatPayOption(false);
        }

        /**
         * With human = true, the sale-order restriction is lifted and specificPayTypeID is fixed
         * to 2. With false, the entry is offered only for sale orders and takes its specific ID
         * from PosSettings. showAlipayAndWechat is checked first and hides the entry in both
         * modes.
         */
        @Nullable
        public PayTypeEntity buildAlipayOption(boolean human) {
            if (!showAlipayAndWechat) {
                return null;
            }
            if (!human && !isSaleOrder) {
                return null;
            }


            PayTypeEntity alipay = createAlipayPayType();
            alipay.textIconfont = R.string.iconfont_alipay;
            alipay.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.ali_pay_default_color);
            alipay.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.ali_pay_select_color);
            alipay.specificPayTypeID = human ? 2L : PosSettings.getInstance().getAlipaySpecificPayTypeId();
            alipay.paidString = alipay.name;

            // Specific IDs 0 and 1 both get the scan-click button text, and every other value gets
            // the plain finish text. Example: human = true forces 2, so the button shows
            // pos_main_pay_finish.
            if (alipay.specificPayTypeID == 0) {
                alipay.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else if (alipay.specificPayTypeID == 1) {
                alipay.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else {
                alipay.submitButtonStringID = R.string.pos_main_pay_finish;
            }
            return alipay;
        }

        /**
         * Gated like buildAlipayOption, but human mode does not change the specific ID, which
         * always comes from the preference manager, and the button text is always the scan-click
         * string.
         */
        @Nullable
        public PayTypeEntity buildEcnyOption(boolean human) {
            if (!showEcnyAndUnion) {
                return null;
            }
            if (!human && !isSaleOrder) {
                return null;
            }


            PayTypeEntity ecny = createEcnyPayType();
            ecny.textIconfont = R.string.iconfont_e_cny;
            ecny.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.ecny_pay_default_color);
            ecny.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.ecny_pay_select_color);
            ecny.specificPayTypeID = DbUtils.INSTANCE.getIxsaliaPreferenceManager().getEcnySpecificPayTypeId();
            ecny.paidString = ecny.name;

            ecny.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;

            return ecny;
        }

        /**
         * Gated by isShowRapidPay, which rereads preferences on each call, instead of by a
         * constructor switch. The specific ID is fixed to 9 and the scan-click text is used in
         * both modes.
         */
        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public PayTypeEntity buildSweepCodeOption(boolean human) {
            if (!isShowRapidPay()) {
                return null;
            }
            if (!human && !isSaleOrder) {
                return null;
            }

            PayTypeEntity sweepCode = createSweepCodePayType();
            sweepCode.textIconfont = R.string.iconfont_sweep_code;
            sweepCode.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.scan_code_pay_default_color);
            sweepCode.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.scan_code_pay_select_color);
            sweepCode.specificPayTypeID = 9L;
            sweepCode.paidString = sweepCode.name;
            sweepCode.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            return sweepCode;
        }

        /**
         * Shares the showEcnyAndUnion switch with buildEcnyOption. The specific ID comes from the
         * preference manager whatever the value of human.
         */
        @Nullable
        public PayTypeEntity buildUnionPayOption(boolean human) {
            if (!showEcnyAndUnion) {
                return null;
            }
            if (!human && !isSaleOrder) {
                return null;
            }
            PayTypeEntity unionpay = createUnionPayPayType();
            unionpay.textIconfont = R.string.iconfont_bank_card;
            unionpay.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.union_pay_default_color);
            unionpay.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.union_pay_select_color);
            unionpay.specificPayTypeID = DbUtils.INSTANCE.getIxsaliaPreferenceManager().getUnionPaySpecificPayTypeId();
            unionpay.paidString = unionpay.name;

            unionpay.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;

            return unionpay;
        }

        /**
         * With human = true the specific ID is fixed to 7; otherwise PosSettings supplies it.
         */
        @Nullable
        public PayTypeEntity buildWechatPayOption(boolean human) {
            if (!showAlipayAndWechat) {
                return null;
            }
            if (!human && !isSaleOrder) {
                return null;
            }

            PayTypeEntity wechat = createWechatPayType();
            wechat.textIconfont = R.string.iconfont_weChatn;
            wechat.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.wechat_pay_default_color);
            wechat.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.wechat_pay_select_color);
            wechat.specificPayTypeID = human ? 7L : PosSettings.getInstance().getWechatSpecificPayTypeId();
            wechat.paidString = wechat.name;

            // Only IDs 8 and 5 get the scan-click button text. Example: the 7 forced in human mode
            // falls to the plain finish text.
            if (wechat.specificPayTypeID == 8L) {
                wechat.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else if (wechat.specificPayTypeID == 5L) {
                wechat.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
            } else {
                wechat.submitButtonStringID = R.string.pos_main_pay_finish;
            }
            return wechat;
        }

        @Nullable
        public PayTypeEntity buildAlipay() {
            return buildAlipayOption(false);
        }

        /**
         * Built for every order type and never null. The paid label is pos_pay_amount_paid for
         * sale orders and the sales-return received label otherwise.
         */
        public PayTypeEntity buildCash() {
            PayTypeEntity cash = createCashPayType();
            cash.textIconfont = R.string.iconfont_USD;
            cash.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.cash_pay_default_color);
            cash.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.cash_pay_select_color);
            cash.submitButtonStringID = R.string.pos_main_pay_finish;
            cash.paidString = isSaleOrder ? getString(R.string.pos_pay_amount_paid)
                    : getString(R.string.sales_return_create_OrderReceivedLabel);
            return cash;
        }

        /**
         * Sale orders only, and null when the created entity's selectedNow is false. Unlike the
         * other coupon builders, no resource switch gates it.
         */
        @Nullable
        public PayTypeEntity buildShopVoucher() {
            if (!isSaleOrder) {
                return null;
            }
            PayTypeEntity shopVoucher = createShopVoucherPayType();
            if (!shopVoucher.selectedNow) {
                return null;
            }

            shopVoucher.textIconfont = R.string.iconfont_label;
            shopVoucher.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_default_color);
            shopVoucher.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_select_color);
            shopVoucher.submitButtonStringID = R.string.pos_main_pay_finish;
            shopVoucher.paidString = getString(R.string.pos_paytype_other_coupon_dp);
            return shopVoucher;
        }

        /**
         * Same gating order as buildMeituanCoupon: non-sale order, then hasOther, then
         * selectedNow.
         */
        @Nullable
        public PayTypeEntity buildDzdpCoupon() {
            if (!isSaleOrder || !hasOther) {
                return null;
            }
            PayTypeEntity dzdpCoupon = createDzdpPayType();
            if (!dzdpCoupon.selectedNow) {
                return null;
            }

            dzdpCoupon.textIconfont = R.string.iconfont_public_comment;
            dzdpCoupon.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.dzdp_pay_default_color);
            dzdpCoupon.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.dzdp_pay_select_color);
            dzdpCoupon.submitButtonStringID = R.string.pos_main_pay_finish;
            dzdpCoupon.paidString = getString(R.string.pos_paytype_other_coupon_dzdp);
            return dzdpCoupon;
        }

        /**
         * Three checks run before the entity is created: the order must be a sale, PosSettings
         * must enable the Douyin coupon, and AppConfig must not disable third-party coupons. The
         * result is also null when selectedNow is false. It reuses the shop-voucher colors.
         */
        @Nullable
        public PayTypeEntity buildDouyinCoupon() {
            if (!isSaleOrder || !PosSettings.getInstance().isDouyinCouponEnabled() || AppConfig.getInstance().isThirdPartyCouponDisabled()) {
                return null;
            }
            PayTypeEntity douyinCoupon = createDouyinCouponPayType();
            if (!douyinCoupon.selectedNow) {
                return null;
            }

            douyinCoupon.textIconfont = R.string.icon_dou_yin;
            douyinCoupon.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_default_color);
            douyinCoupon.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_select_color);
            douyinCoupon.submitButtonStringID = R.string.pos_main_pay_finish;
            douyinCoupon.paidString = getString(R.string.pos_paytype_douyin_coupon);
            return douyinCoupon;
        }

        @Nullable
        public PayTypeEntity buildEcny() {
            return buildEcnyOption(false);
        }

        /**
         * Same three kinds of checks as buildDouyinCoupon, using the group-buy setting instead,
         * but with no selectedNow check. Once those checks pass, an entity is always returned,
         * with the group-verification button text.
         */
        @Nullable
        public PayTypeEntity buildGroupBuy() {
            if (!isSaleOrder || !PosSettings.getInstance().isGroupBuyEnabled() || AppConfig.getInstance().isThirdPartyCouponDisabled()) {
                return null;
            }

            PayTypeEntity groupBuy = createGroupBuyPayType();
            groupBuy.textIconfont = R.string.iconfont_group_buy;
            groupBuy.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.mt_group_buy_pay_default_color);
            groupBuy.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.mt_group_buy_pay_select_color);
            groupBuy.submitButtonStringID = R.string.pos_paytype_group_verification_click;
            groupBuy.paidString = getString(R.string.pos_paytype_group_amount);
            return groupBuy;
        }

    }
}
