/*
 * Models one payment method offered at checkout and builds the standard set of them. Static
 * factories create a PayTypeEntity with a fixed ID, a display name and an accountID code from the
 * PAYTYPE_ constants. Most also take a starting selection from the shared preference manager. The
 * nested PayTypeProvider calls those factories, adds icon, colour, button and label resources, and
 * returns null when a resource switch, a setting, the stored selection or the order kind hides
 * that method. selectedOld and selectedNow let toggle and isChange track edits, sava writes
 * selectedNow back for some codes, and the three interface methods let instances be listed in
 * EntitySelectDialog.
 */
package com.ixsalia.entity;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.ui.dialog.EntitySelectDialog;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.StringUtil;

/**
 * Each instance pairs a per-method ID with an accountID category code; several factories share one
 * code and differ only in name and isOnLinePay, so the code alone does not identify a variant.
 */
public class PayTypeEntity implements EntitySelectDialog.ISelectItemEntity {
    /**
     * Zero means no category; PAY_TYPE_ENTITY_NONE carries it, and getPayTypeName maps it to the
     * same label as PAYTYPE_CASH.
     */
    public static final int NO_PAYTYPE = 0;
    /**
     * These codes are compared by value in sava, getDetailedPayTypeName, getPayTypeName,
     * isOnLinePayType and the provider, so renumbering one changes every one of those mappings at
     * once.
     */
    public static final int PAYTYPE_MEMBER = 10006;//会员卡
    public static final int PAYTYPE_CASH = 10001;  //现金
    public static final int PAYTYPE_ALPAY = 10007;  //支付宝
    public static final int PAYTYPE_COUPONS = 10008;//券
    public static final int PAYTYPE_WECHAT = 10009;//微信
    public static final int PAYTYPE_MTCOUPONS = 10010;//美团团购券
    public static final int PAYTYPE_DZDPCOUPONS = 10011; //大众点评团购券
    public static final int PAYTYPE_WALLET = 10012;//钱包
    public static final int PAYTYPE_CUSTOM = 10013;//自定义
    public static final int PAYTYPE_GROUP = 10014;//团购
    public static final int PAYTYPE_MAYBANK = 10016;
    public static final int PAYTYPE_TNG = 10017;//充值卡
    public static final int PAYTYPE_VISA = 10018;
    public static final int PAYTYPE_MASTER_CARD = 10019;
    public static final int PAYTYPE_AMEX = 10020;
    public static final int PAYTYPE_VOUCHER = 10021;
    public static final int ALIPAY_WEIXIN_TYPE_BARCODE_PAY = 10022;// 扫码付款.适用于 支付宝对接微信支付.
    public static final int PAYTYPE_UNION = 10023;// 云闪付
    public static final int PAYTYPE_LE_TIAN_CHENG_PAY = 10029;//乐天城支付
    public static final int PAYTYPE_EB = 10030;//EB支付
    public static final int PAYTYPE_ECNY = 10031;//数字人民币


    public static final String PAY_TYPE = "PAY_TYPE";
    public static final String PAY_CUSTOM_TYPE = "PAY_CUSTOM_TYPE";
    /**
     * Shared placeholder with ID 0, so isNull returns true for it; its fields are public and
     * mutable, so a change made through one reference is seen by every holder.
     */
    public static final PayTypeEntity PAY_TYPE_ENTITY_NONE = new PayTypeEntity(0, "", 0, false);

    /**
     * Set by each factory (for example 1 for cash, 10 for member, 11 for the PAYTYPE_ALPAY
     * variants); getIdOfItem returns it only for PAYTYPE_CUSTOM, and isNull treats 0 as empty.
     */
    public long ID;
    public String name;
    /**
     * Category code that selects the branch taken in sava, getIdOfItem, isCustomPayType and
     * isForeignTradePayment.
     */
    public int accountID;

    /**
     * Set to true only by the Online factories; the Accounting factories assign false explicitly,
     * which is also the field's default.
     */
    public boolean isOnLinePay = false;

    /**
     * Works on a raw code, so callers can test a stored value without building an entity.
     */
    public static boolean isGroup(int accountID) {
        return accountID == PayTypeEntity.PAYTYPE_GROUP;
    }

    /**
     * The constructor gives selectedOld and selectedNow the same value and toggle changes only
     * selectedNow, so isChange is true after an odd number of toggles and false after an even
     * number; sava does not reset selectedOld.
     */
    public boolean selectedOld;
    public boolean selectedNow;
    // 该支付方式的图标
    public int iconID;
    //图标样式.
    public int textIconfont;
    // 文字颜色或背景
    public int textColorOrBackgroundID;
    // 图标选中颜色
    public int textIconSelectColor;
    // 图标默认颜色
    public int textIconDefaultColor;
    // 该支付方式提交按钮的文字
    public int submitButtonStringID;
    /**
     * Label for the paid amount; the factories leave it null and only PayTypeProvider fills it in.
     */
    public String paidString;

    /*
     * 特定支付类别. 不同支付有不同值
     * */
    public long specificPayTypeID;

    /**
     * Compares against literal numbers equal to PAYTYPE_TNG, PAYTYPE_VISA, PAYTYPE_MASTER_CARD,
     * PAYTYPE_AMEX and PAYTYPE_VOUCHER; they are not tied to the constants, so renumbering a
     * constant does not change this check.
     */
    public boolean isForeignTradePayment(){
        if (accountID == 10017 || accountID == 10018 || accountID == 10019 || accountID == 10020 || accountID == 10021) {
            return true;
        }
        return false;
    }
    //保存选中状态
    public void sava() {
        // Only the coupon and card codes in this chain store selectedNow; for any other code, such
        // as PAYTYPE_CASH or PAYTYPE_ALPAY, the call writes nothing, even though their factories
        // read a stored flag.
        if (accountID == PAYTYPE_MTCOUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setMtCouponSelected(selectedNow);
        } else if (accountID == PAYTYPE_DZDPCOUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setDzdpCouponSelected(selectedNow);
        } else if (accountID == PAYTYPE_COUPONS) {
            RootApplication.getIxsaliaPreferenceManager().setCouponSelected(selectedNow);
        } else if (accountID == PAYTYPE_TNG) {
            RootApplication.getIxsaliaPreferenceManager().setTngSelected(selectedNow);
        } else if (accountID == PAYTYPE_VISA) {
            RootApplication.getIxsaliaPreferenceManager().setVisaSelected(selectedNow);
        } else if (accountID == PAYTYPE_MASTER_CARD) {
            RootApplication.getIxsaliaPreferenceManager().setVisaSelected(selectedNow);
        } else if (accountID == PAYTYPE_AMEX) {
            RootApplication.getIxsaliaPreferenceManager().setAmexSelected(selectedNow);
        } else if (accountID == PAYTYPE_VOUCHER) {
            RootApplication.getIxsaliaPreferenceManager().setVoucherSelected(selectedNow);
        }
    }

    /**
     * 设置选中状态
     */
    public boolean toggle() {
        // The assignment inside return flips the flag and yields the new value, so a caller can
        // toggle and update its view from one call.
        return selectedNow = !selectedNow;
    }

    /**
     * getIdOfItem makes the same test to decide which id to expose.
     */
    public boolean isCustomPayType() {
        return PAYTYPE_CUSTOM == this.accountID;
    }

    public boolean isChange() {
        return this.selectedOld != this.selectedNow;
    }


    /**
     * Both selection flags start equal, so a freshly built entity never reports a change until
     * toggle is called.
     */
    public PayTypeEntity(long ID, String name, int accountID, boolean selected) {
        this.ID = ID;
        this.name = name;
        this.accountID = accountID;
        this.selectedOld = selected;
        this.selectedNow = selected;
    }

    /**
     * Tests only ID, not the reference; passing null throws NullPointerException, and an entity
     * with a real accountID but ID 0 still counts as empty.
     */
    public static boolean isNull(PayTypeEntity entity) {
        return entity.ID == 0l;
    }

    /**
     * 获取现金方式
     *
     * @return 支持返回 现金类型。（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeCash() {
        // Each call builds a new entity and reads the preference at that moment, so edits to one
        // returned entity never reach another, and a later call sees any flag saved in between.
        return new PayTypeEntity(1, RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash), PAYTYPE_CASH, RootApplication.getIxsaliaPreferenceManager().isCashSelected());
    }

    /**
     * 获取会员方式
     *
     * @return 返回 会员类型（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeVip() {
        return new PayTypeEntity(10, RootApplication.getApplication().getString(R.string.pos_paytype_vip), PAYTYPE_MEMBER, RootApplication.getIxsaliaPreferenceManager().isMemberPaySelected());
    }

    /**
     * 获取支付宝方式
     *
     * @return 返回 支付宝类型（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeAlipay() {
        return new PayTypeEntity(11, RootApplication.getApplication().getString(R.string.pos_paytype_alipay), PAYTYPE_ALPAY, RootApplication.getIxsaliaPreferenceManager().isAlipaySelected());
    }

    /**
     * Shares ID 11 and PAYTYPE_ALPAY with getPayTypeAlipay and getPayTypeAlipayOnline and differs
     * only in the name string and isOnLinePay, so getIdOfItem returns 10007 for all three.
     */
    public static PayTypeEntity getPayTypeAlipayAccounting() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(11, RootApplication.getApplication().getString(R.string.pos_report_cashsummary_pay_alipay_accounting), PAYTYPE_ALPAY, RootApplication.getIxsaliaPreferenceManager().isAlipaySelected());
        payTypeEntity.isOnLinePay = false;
        return payTypeEntity;
    }

    public static PayTypeEntity getPayTypeAlipayOnline() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(11, RootApplication.getApplication().getString(R.string.pos_paytype_online_alipay), PAYTYPE_ALPAY, RootApplication.getIxsaliaPreferenceManager().isAlipaySelected());
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    /**
     * 获取微信方式
     *
     * @return 微信类型（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeWeixin() {
        return new PayTypeEntity(13, RootApplication.getApplication().getString(R.string.pos_paytype_wechat), PAYTYPE_WECHAT, RootApplication.getIxsaliaPreferenceManager().isWechatSelected());
    }
    /**
     * Same pattern as the PAYTYPE_ALPAY variants: ID 13 and PAYTYPE_WECHAT are shared with the
     * plain and online factories, and only the name and isOnLinePay differ.
     */
    public static PayTypeEntity getPayTypeWeixinAccounting() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(13, RootApplication.getApplication().getString(R.string.pos_report_cashsummary_pay_wechat_accounting), PAYTYPE_WECHAT, RootApplication.getIxsaliaPreferenceManager().isWechatSelected());
        payTypeEntity.isOnLinePay = false;
        return payTypeEntity;
    }
    public static PayTypeEntity getPayTypeWeixinOnline() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(13, RootApplication.getApplication().getString(R.string.pos_paytype_online_wechat), PAYTYPE_WECHAT, RootApplication.getIxsaliaPreferenceManager().isWechatSelected());
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    /**
     * 获取扫码付方式
     *
     * @return 返回 扫码付（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeSweepCodePayment() {
        // Starts selected without reading any preference, and sava stores nothing for this code,
        // so its selection is not kept between entities.
        return new PayTypeEntity(22, RootApplication.getApplication().getString(R.string.pos_sweep_code_payment), ALIPAY_WEIXIN_TYPE_BARCODE_PAY, true);
    }

    public static PayTypeEntity getPayTypeUnionPayment() {
        // Like the barcode method, this one starts selected and has no stored flag.
        return new PayTypeEntity(23, RootApplication.getApplication().getString(R.string.pos_pay_union), PAYTYPE_UNION, true);
    }

    public static PayTypeEntity getPayTypeUnionOnline() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(23, RootApplication.getApplication().getString(R.string.pos_paytype_online_union), PAYTYPE_UNION, RootApplication.getIxsaliaPreferenceManager().isWechatSelected());
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    public static PayTypeEntity getPayTypeECNYPayment() {
        // Starts selected; the online variant below sets isOnLinePay and a different name.
        return new PayTypeEntity(31, RootApplication.getApplication().getString(R.string.pos_pay_ecny), PAYTYPE_ECNY, true);
    }

    public static PayTypeEntity getPayTypeECNYOnline() {
        PayTypeEntity payTypeEntity = new PayTypeEntity(23, RootApplication.getApplication().getString(R.string.pos_paytype_online_ecny), PAYTYPE_ECNY, RootApplication.getIxsaliaPreferenceManager().isWechatSelected());
        payTypeEntity.isOnLinePay = true;
        return payTypeEntity;
    }

    public static PayTypeEntity getPayTypeLeTianChengPayment() {
        // Starts selected with no stored flag, like the other factories that pass true.
        return new PayTypeEntity(29, RootApplication.getApplication().getString(R.string.pos_paytype_letiancheng), PAYTYPE_LE_TIAN_CHENG_PAY, true);
    }

    /**
     * 获取券方式
     *
     * @return 返回 券类型（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeDP() {
        // Uses the general coupon code PAYTYPE_COUPONS and its flag, which sava writes back for
        // that same code.
        return new PayTypeEntity(12, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp), PAYTYPE_COUPONS, RootApplication.getIxsaliaPreferenceManager().isCouponSelected());
    }

    /**
     * 获取 大众点评 方式
     *
     * @return 返回 大众点评（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeDZDP() {
        return new PayTypeEntity(15, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp), PAYTYPE_DZDPCOUPONS, RootApplication.getIxsaliaPreferenceManager().isDzdpCouponSelected());
    }

    /**
     * 获取 美团购券 方式
     *
     * @return 返回 美团购券（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeMT() {
        return new PayTypeEntity(14, RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt), PAYTYPE_MTCOUPONS, RootApplication.getIxsaliaPreferenceManager().isMtCouponSelected());
    }

    /**
     * 获取 团购 方式
     *
     * @return 返回 团购（PayTypeEntity）
     */
    public static PayTypeEntity getPayTypeGroup() {
        // Group buying always starts selected; the provider decides whether it is offered from
        // settings rather than from this flag.
        return new PayTypeEntity(16, RootApplication.getApplication().getString(R.string.pos_paytype_group), PAYTYPE_GROUP, true);
    }

    public static PayTypeEntity getPayTypeTNG() {
        // The card-style methods use fixed English literals as names rather than string resources,
        // so their labels do not follow the device language.
        return new PayTypeEntity(17, "TNG", PAYTYPE_TNG, RootApplication.getIxsaliaPreferenceManager().isTngSelected());
    }

    public static PayTypeEntity getPayTypeVisa() {
        return new PayTypeEntity(18, "Visa", PAYTYPE_VISA, RootApplication.getIxsaliaPreferenceManager().isVisaSelected());
    }
    public static PayTypeEntity getPayTypeMasterCard() {
        return new PayTypeEntity(19, "MasterCard", PAYTYPE_MASTER_CARD, RootApplication.getIxsaliaPreferenceManager().isAmexSelected());
    }

    public static PayTypeEntity getPayTypeAmex() {
        return new PayTypeEntity(20, "Amex", PAYTYPE_AMEX,RootApplication.getIxsaliaPreferenceManager().isAmexSelected());
    }

    public static PayTypeEntity getPayTypeVoucher() {
        return new PayTypeEntity(21, "Voucher", PAYTYPE_VOUCHER, RootApplication.getIxsaliaPreferenceManager().isVoucherSelected());
    }

    public static PayTypeEntity getPayTypeEb() {
        // Starts selected with no stored flag; nothing in the provider builds this method.
        return new PayTypeEntity(30, RootApplication.getApplication().getString(R.string.pos_pay_type_eb), PAYTYPE_EB, true);
    }

    /**
     * 传入支付方式，获取该方式现实名字
     *
     * @param payTypeID 支付方式
     * @return 该支持方式的字符串
     */
    public static String getDetailedPayTypeName(long payTypeID) {
        // Covers eight codes; any other value, including PAYTYPE_GROUP, the card codes and
        // PAYTYPE_CUSTOM, returns an empty string rather than null.
        if (payTypeID == PayTypeEntity.PAYTYPE_CASH) {
            return RootApplication.getApplication().getString(R.string.pos_report_transaction_pay_mode_cash);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_MEMBER) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_vip);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_ALPAY) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_alipay);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_COUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dp);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_WECHAT) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_wechat);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_MTCOUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_mt);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_DZDPCOUPONS) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_other_coupon_dzdp);
        } else if (payTypeID == PayTypeEntity.PAYTYPE_LE_TIAN_CHENG_PAY) {
            return RootApplication.getApplication().getString(R.string.pos_paytype_letiancheng);
        } else {
            return "";
        }
    }

    /**
     * Collapses every code into three labels: 10001 and 0 both give Cash, 10006 gives CashCard,
     * and any other value, for example 10009, gives Others.
     */
    public static String getPayTypeName(long accountId) {

        System.out.println("current paytype is:" + accountId);
        if (accountId == PayTypeEntity.PAYTYPE_CASH) {
            return "Cash";
        } else if (accountId == PayTypeEntity.NO_PAYTYPE) {
            return "Cash";
        } else if (accountId == PayTypeEntity.PAYTYPE_MEMBER) {
            return "CashCard";
        } else {
            return "Others";
        }
    }

    @Override
    public String toString() {
        // Prints accountID before ID, so cash shows the code 10001 first and its ID 1 second; the
        // name is not included.
        return "支付类型：" + this.accountID + ",具体类型：" + this.ID;
    }

    @Override
    public long getIdOfItem() {
        // 如果类型是自定义。则返回id 。如果不是则返回类型id
        return (accountID == PAYTYPE_CUSTOM ? ID : accountID);
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        // The dialog item and the text view both show name, so PAY_TYPE_ENTITY_NONE shows an empty
        // string in either place.
        return this.name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return this.name;
    }

    public static boolean isOnLinePayType(int payType) {
        // Works on a raw code and ignores any instance's isOnLinePay, so an Accounting variant
        // with PAYTYPE_ALPAY still counts as online by this check.
        return (payType == PAYTYPE_ALPAY || payType == PAYTYPE_WECHAT || payType == PAYTYPE_UNION || payType == PAYTYPE_ECNY || payType == PAYTYPE_LE_TIAN_CHENG_PAY ||payType == ALIPAY_WEIXIN_TYPE_BARCODE_PAY);
    }


    /**
     * 获取支付类型的条目.
     */
    public static class PayTypeProvider {
        /**
         * Used for string, colour and database lookups; the provider keeps it for as long as the
         * provider itself is held.
         */
        private Context activity;
        /**
         * Hides most methods when false and switches the paid label for cash and member between
         * payment and refund wording.
         */
        private boolean isSaleOrder;
        /**
         * Resource switches are read once in the constructor, so a provider does not see later
         * changes to resources or PosSettings.
         */
        private boolean hasOther;
        boolean alipaySwitch;
        private boolean wechatSwitch;
        private boolean otherSwitch;
        private boolean letianchengSwitch;

        public PayTypeProvider(Context activity, boolean isSalesOrder) {
            this.activity = activity;
            this.isSaleOrder = isSalesOrder;
            alipaySwitch = activity.getResources().getBoolean(R.bool.pos_switch_alipay);
            wechatSwitch = activity.getResources().getBoolean(R.bool.pos_switch_wechar);
            hasOther = activity.getResources().getBoolean(R.bool.pos_switch_meituandazhongdianping);
            // The other pay type setting is reduced to a flag here: any non-zero value makes it
            // true.
            otherSwitch = PosSettings.getInstance().getOtherPayType() != 0;
            letianchengSwitch = activity.getResources().getBoolean(R.bool.pos_switch_letiancheng);
        }

        private String getString(@StringRes int resId) {
            return activity.getString(resId);
        }

        public PayTypeEntity getCashPay() {
            // Cash has no null path, so it is offered for sales and non-sales alike.
            PayTypeEntity payTypeEntity = getPayTypeCash();
            payTypeEntity.textIconfont = R.string.iconfont_USD;
            payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.cash_pay_default_color);
            payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.cash_pay_select_color);
            payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish;
            // A sale uses the amount-paid label; any other order uses the received label.
            payTypeEntity.paidString = isSaleOrder ? getString(R.string.pos_pay_amount_paid) : getString(R.string.sales_return_create_OrderReceivedLabel);
            return payTypeEntity;
        }

        @Nullable
        public PayTypeEntity getGroupPay() {
            // All three conditions must hold: a sale, group buying enabled in PosSettings, and
            // third-party coupons not disabled in AppConfig; otherwise the result is null.
            if (isSaleOrder && PosSettings.getInstance().isGroupBuyEnabled() && !AppConfig.getInstance().isThirdPartyCouponDisabled()) {
                PayTypeEntity payTypeEntity = getPayTypeGroup();
                payTypeEntity.textIconfont = R.string.iconfont_group_buy;

                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.mt_group_buy_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.mt_group_buy_pay_select_color);
                payTypeEntity.submitButtonStringID = R.string.pos_paytype_group_verification_click;
                payTypeEntity.paidString = getString(R.string.pos_paytype_group_amount);
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getMtCouponPay() {
            // Needs a sale and hasOther; after building the entity it also returns null when the
            // stored selection is false, so for coupons the selection controls whether the method
            // appears.
            if (isSaleOrder && hasOther) {
                PayTypeEntity payTypeMT = getPayTypeMT();
                if (!payTypeMT.selectedNow) {
                    return null;
                }
                payTypeMT.textIconfont = R.string.iconfont_meituan;
                payTypeMT.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.mt_voucher_pay_default_color);
                payTypeMT.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.mt_voucher_pay_select_color);
                payTypeMT.submitButtonStringID = R.string.pos_main_pay_finish;
                payTypeMT.paidString = getString(R.string.pos_pay_coupons_lable);
                return payTypeMT;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getDzdpCouponPay() {
            // Same rules as the PAYTYPE_MTCOUPONS method: a sale, hasOther and a true stored
            // selection are all needed.
            if (isSaleOrder && hasOther) {
                PayTypeEntity payTypeDZDP = getPayTypeDZDP();
                if (!payTypeDZDP.selectedNow) {
                    return null;
                }
                payTypeDZDP.textIconfont = R.string.iconfont_public_comment;
                payTypeDZDP.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.dzdp_pay_default_color);
                payTypeDZDP.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.dzdp_pay_select_color);
                payTypeDZDP.submitButtonStringID = R.string.pos_main_pay_finish;
                payTypeDZDP.paidString = getString(R.string.pos_pay_coupons_lable);
                return payTypeDZDP;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getDpCouponPay() {
            // Unlike the two coupon methods above, this one needs only a sale and a true stored
            // selection, not hasOther.
            if (isSaleOrder) {
                PayTypeEntity payTypeDP = getPayTypeDP();
                if (!payTypeDP.selectedNow) {
                    return null;
                }
                payTypeDP.textIconfont = R.string.iconfont_label;
                payTypeDP.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_default_color);
                payTypeDP.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.shop_voucher_pay_select_color);
                payTypeDP.submitButtonStringID = R.string.pos_main_pay_finish;
                payTypeDP.paidString = getString(R.string.pos_pay_coupons_lable);
                return payTypeDP;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getUnionPay() {
            // Passes false, so the method appears only for a sale and only when the switch checked
            // in createUnionPayment is on.
            return createUnionPayment(false);
        }

        @Nullable
        public PayTypeEntity getVipPay() {
            // The entity is built and styled before the visibility decision, and is discarded when
            // that decision is no.
            PayTypeEntity payTypeEntity = getPayTypeVip();
            payTypeEntity.textIconfont = R.string.iconfont_member;
            payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.member_pay_default_color);
            payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.member_pay_select_color);
            payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish;
            // Shown when member pay is enabled in preferences; otherwise the method falls back to
            // the member table and shows it when the first value of getTotals, cast to int, is
            // above zero.
            boolean show = RootApplication.getIxsaliaPreferenceManager().isMemberPayEnabled();
            if (!show) {
                VipTableModel memberModel = new VipTableModel(activity);
                int HaveCount = (int) memberModel.getTotals()[0];
                // The table model is closed right after the count is read, so a new one is opened
                // on every call that reaches this branch.
                memberModel.close();
                show = HaveCount > 0;
            }
            if (show) {
                // Member pay is offered outside sales too, where it uses the refund label instead
                // of the payment label.
                payTypeEntity.paidString = getString(isSaleOrder ? R.string.pos_pay_member_pay : R.string.pos_pay_balance_refund);
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getAlipayPay() {
            return createAlipayPayment(false);
        }

        @Nullable
        public PayTypeEntity createAlipayPayment(boolean forceShowRapidCharge) {
            // The switch is checked before the order kind, so forceShowRapidCharge cannot bring
            // back a method turned off in resources; with the switch on, forcing shows it even
            // outside a sale.
            if (!alipaySwitch) {
                return null;
            }
            if (forceShowRapidCharge || isSaleOrder) {
                PayTypeEntity payTypeEntity = getPayTypeAlipay();
                payTypeEntity.textIconfont = R.string.iconfont_alipay;

                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.ali_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.ali_pay_select_color);
                // Forcing pins the value to 2; otherwise it comes from PosSettings on each call.
                payTypeEntity.specificPayTypeID = forceShowRapidCharge ? 2 : PosSettings.getInstance().getAlipayPayType();
                // The paid label reuses the display name here, unlike cash and coupons, which use
                // separate strings.
                payTypeEntity.paidString = payTypeEntity.name;

                // Values 0 and 1 both take the scan label; any other value takes the finish label,
                // so the forced 2 gives the finish button.
                if(payTypeEntity.specificPayTypeID == 0){
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                } else if(payTypeEntity.specificPayTypeID == 1){
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                } else {
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish;
                }

                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getWeixinPay() {
            return createWeixinPayment(false);
        }
        @SuppressWarnings("SameParameterValue")
        @Nullable
        public PayTypeEntity createWeixinPayment(boolean forceShowRapidCharge) {
            // Same order as createAlipayPayment: the resource switch first, then the forced flag
            // or a sale.
            if (!wechatSwitch) {
                return null;
            }
            if (forceShowRapidCharge || isSaleOrder) {
                PayTypeEntity payTypeEntity = getPayTypeWeixin();
                payTypeEntity.textIconfont = R.string.iconfont_weChatn;
                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.wechat_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.wechat_pay_select_color);
                // Forcing sets 7, which reaches the finish-label branch because only 8 and 5 take
                // the scan label below.
                payTypeEntity.specificPayTypeID = forceShowRapidCharge ?  7 : PosSettings.getInstance().getWechatPayType();
                payTypeEntity.paidString = payTypeEntity.name;
                if(payTypeEntity.specificPayTypeID == 8){
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                } else if(payTypeEntity.specificPayTypeID == 5){
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                } else {
                    payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish;
                }
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public PayTypeEntity getSweepCodePay() {
            return createSweepCodePayment(false);
        }
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Nullable
        public PayTypeEntity createSweepCodePayment(boolean forceShowRapidCharge) {
            // 支付宝与微信账号一致时才提供扫码付
            if (!isShowRapidPay()) {
                return null;
            }
            // The account comparison above runs first, so even a forced call returns null when the
            // two stored accounts do not match.
            if (forceShowRapidCharge || isSaleOrder) {
                PayTypeEntity payTypeEntity = getPayTypeSweepCodePayment();
                payTypeEntity.textIconfont = R.string.iconfont_sweep_code;
                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.scan_code_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.scan_code_pay_select_color);
                // The value is always 9 here, whether forced or not, and the button always uses
                // the scan label.
                payTypeEntity.specificPayTypeID = 9;
                payTypeEntity.paidString = payTypeEntity.name;
                payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity getEcnyPay() {
            return createEcnyPayment(false);
        }

        @SuppressWarnings("SameParameterValue")
        @Nullable
        public PayTypeEntity createEcnyPayment(boolean forceShowRapidCharge) {
            // Checks wechatSwitch, the same switch as createWeixinPayment, so turning that switch
            // off hides this method as well.
            if (!wechatSwitch) {
                return null;
            }
            if (forceShowRapidCharge || isSaleOrder) {
                PayTypeEntity payTypeEntity = getPayTypeECNYPayment();
                payTypeEntity.textIconfont = R.string.iconfont_e_cny;
                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.ecny_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.ecny_pay_select_color);
                // The mode comes from the preference manager rather than PosSettings and does not
                // affect the button, which always uses the scan label.
                payTypeEntity.specificPayTypeID = RootApplication.getIxsaliaPreferenceManager().getEcnyPayMode();
                payTypeEntity.paidString = payTypeEntity.name;
                payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @Nullable
        public PayTypeEntity createUnionPayment(boolean forceShowRapidCharge) {
            // Also checks wechatSwitch, so one resource switch controls this method together with
            // the two above.
            if (!wechatSwitch) {
                return null;
            }
            if (forceShowRapidCharge || isSaleOrder) {
                PayTypeEntity payTypeEntity = getPayTypeUnionPayment();
                payTypeEntity.textIconfont = R.string.iconfont_bank_card;
                payTypeEntity.textIconSelectColor = SkinHelper.getSkinColor(activity, R.color.union_pay_default_color);
                payTypeEntity.textIconDefaultColor = SkinHelper.getSkinColor(activity, R.color.union_pay_select_color);
                // The mode is read from the preference manager on each call; the button text stays
                // the scan label whatever it is.
                payTypeEntity.specificPayTypeID = RootApplication.getIxsaliaPreferenceManager().getUnionPayMode();
                payTypeEntity.paidString = payTypeEntity.name;
                payTypeEntity.submitButtonStringID = R.string.pos_main_pay_finish_scan_click;
                return payTypeEntity;
            } else {
                return null;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public boolean isShowRapidPay() {
            // Opens its own preference manager on the application context instead of the shared
            // one from RootApplication, and closes it once both accounts are read, before
            // comparing.
            IxsaliaPreferenceManager dataBaseOpenHelper = new IxsaliaPreferenceManager(RootApplication.getApplication());
            String zfbPid = dataBaseOpenHelper.getAlipayAccount();
            String wxPid = dataBaseOpenHelper.getWechatAccount();
            dataBaseOpenHelper.close();

            // True only when StringUtil.isNull rejects neither account and ObjectUtils.equals
            // finds them equal; the storage is read again on every call, including each call to
            // createSweepCodePayment.
            return !StringUtil.isNull(zfbPid) && !StringUtil.isNull(wxPid) && ObjectUtils.equals(zfbPid,wxPid);
        }
    }

}
