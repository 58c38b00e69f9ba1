/*
 * Turns trade-type and pay-type codes from member charge records into a display label, builds the
 * pay-type lists offered for selection, maps member card status codes to messages, and checks
 * whether the signed-in user is the only one the user query returns. getPayTypeDisplayName picks a
 * localized prefix from the trade type. It then takes a name either from a fixed set of pay-type
 * ids or by matching the pay-type code against the supplied entities, and joins the two. The
 * database models used here are opened, queried once and closed within the same call, and user
 * lookups use the user id held in the application preferences.
 */
package com.ixsalia.member.paytype;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.entity.UserEntity;
import com.ixsalia.db.model.UserModel;
import com.ixsalia.db.tablemodel.PayTypeModel;
import com.ixsalia.util.NumberUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.NumberChecker;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

import java.util.ArrayList;

public class PayTypeHelper {
    /**
     * Returns prefix + name, and either part may be empty. The prefix is chosen from
     * tradeTypeWithChargeDoc, while codes 370011 and 370009 return a fixed label with no prefix.
     * The name comes from the fixed ids matched against payTypeWithPayType, or else from the
     * entity whose accountID equals the parsed payTypeWithTakeOut. For account 10013 the name is
     * instead taken from the parentPayTypes entry whose ID string equals payTypeWithPayType.
     */
    public static String getPayTypeDisplayName(String tradeTypeWithChargeDoc, String payTypeWithTakeOut, String payTypeWithPayType, String shiftCode
            , ArrayList<PayTypeEntity> payTypeEntities, ArrayList<PayTypeEntity> parentPayTypes) {
        Context app = RootApplication.getApplication();
        String betweenTradeType;
        String betweenPayType;
        String betweenTypeId;
        String name = "";
        boolean isSupply = "370004".equals(tradeTypeWithChargeDoc)||"370010".equals(tradeTypeWithChargeDoc)||"370011".equals(tradeTypeWithChargeDoc);
        boolean isReturn = "370018".equals(tradeTypeWithChargeDoc);
        if ("370005".equals(tradeTypeWithChargeDoc)) {
            betweenTradeType = app.getString(R.string.pos_member_all_consume) + "-";
        } else {
            betweenTradeType = "";
        }

        // These checks run in sequence and a later one overwrites the prefix, so 370010 ends with
        // the charge_cancel_title prefix rather than pos_charge.
        if ("370004".equals(tradeTypeWithChargeDoc)||"370010".equals(tradeTypeWithChargeDoc)) {

            betweenTradeType = app.getString(R.string.pos_charge) + "-";
        }
        if("370008".equals(tradeTypeWithChargeDoc)){
        	// Unlike the other prefixes, this one has no trailing dash.
        	betweenTradeType = app.getString(R.string.print_content_point_deduction);
        }
        if("370010".equals(tradeTypeWithChargeDoc)){

            betweenTradeType = app.getString(R.string.charge_cancel_title)  + "-";
        }
        if("370011".equals(tradeTypeWithChargeDoc)){
            name = app.getString(R.string.vip_initial_balance_lab);
            return name;
        }
        if("370009".equals(tradeTypeWithChargeDoc)){
            name = app.getString(R.string.vip_point_balance_lab);
            return name;
        }
        // For 370007 the name starts as the change-amount title, and the lookup after this chain
        // replaces it only when a fixed id or an entity matches.
        if("370007".equals(tradeTypeWithChargeDoc)){
            name = app.getString(R.string.pos_vip_change_amount_title);
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        }else if("370019".equals(tradeTypeWithChargeDoc)){
            betweenTradeType = app.getString(R.string.purchase_card)  + "-";
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        }else if("370013".equals(tradeTypeWithChargeDoc)){
            betweenTradeType = app.getString(R.string.check_out)  + "-";
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        }else if("370020".equals(tradeTypeWithChargeDoc)){
            betweenTradeType = app.getString(R.string.check_out)  + "-";
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        }else if("370018".equals(tradeTypeWithChargeDoc)){
            betweenTradeType = app.getString(R.string.pos_member_card_return_type)  + "-";
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        } else if ("370005".equals(tradeTypeWithChargeDoc)||isSupply||isReturn) {
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
            for (int k = 0; k < payTypeEntities.size(); k++) {
                // A matching entity gives the name, or for account 10013 the parent pay type whose
                // ID matches payTypeWithPayType; when several parents match, the last one wins.
                if (betweenPayType != null && payTypeEntities.get(k).accountID == ToastUtil.parseInt(betweenPayType)) {
                    if (payTypeWithPayType != null && ToastUtil.parseInt(betweenPayType) == 10013) {
                        for (int i = 0; i < parentPayTypes.size(); i++) {

                            if (String.valueOf(parentPayTypes.get(i).ID).equals(payTypeWithPayType)) {
                                name = String.valueOf(parentPayTypes.get(i).name);

                            }

                        }
                    } else {
                        name = String.valueOf(payTypeEntities.get(k).name);
                    }
                } else if (betweenPayType != null
                        && !"".equals(betweenPayType)
                        && !"0".equals(betweenPayType)
                        || !"370005".equals(tradeTypeWithChargeDoc)) {
                	 if (isSupply || isReturn) {
                		 // An empty or zero pay type is replaced by "10001", so later iterations
                		 // and the shared lookup search for account 10001. For example, trade type
                		 // 370004 with pay type "", an entity with accountID 10001 that the empty
                		 // value did not match, and payTypeWithPayType outside the fixed ids
                		 // yields the pos_charge prefix followed by that entity's name. The
                		 // default is set only while iterating, so an empty entity list leaves the
                		 // pay type unchanged.
                		 if (betweenPayType == null
							|| betweenPayType.length() == 0||NumberChecker.INSTANCE.isZeroOrEmpty(betweenPayType)) {
						betweenPayType = "10001";
					}
					}
                        
                } else {
                    // For 370005 with a null, empty or "0" pay type that matched no entity, the
                    // name becomes the member pay-mode label, and the shared lookup can still
                    // replace it if an entity matches.
                    name = app.getString(R.string.pos_report_transaction_pay_mode_vip);

                }

            }
            // For 370005, shiftCode 2 or 3 swaps the consume prefix for purchase_card or
            // check_out, and any other value keeps it.
            if ("370005".equals(tradeTypeWithChargeDoc)) {
                if( StringUtils.parseInt(shiftCode)==2){
                    betweenTradeType = app.getString(R.string.purchase_card)  + "-";
                }else if( StringUtils.parseInt(shiftCode)==3){
                    betweenTradeType = app.getString(R.string.check_out)  + "-";
                }
            }
        } else {
            // Trade types not handled above, such as 370008, keep whatever prefix was set and go
            // straight to the shared lookup.
            betweenPayType = payTypeWithTakeOut;
            betweenTypeId = payTypeWithPayType;
        }

        // The fixed ids are compared with payTypeWithPayType and take precedence over the entity
        // lookup, replacing any name set above.
        if ("370014".equals(betweenTypeId)) {
            name = app.getString(R.string.pos_report_transaction_pay_mode_wechat_accounting);

        } else if ("370015".equals(betweenTypeId)) {
            name = app.getString(R.string.pos_report_transaction_pay_mode_wechat_scan_code);

        } else if ("370016".equals(betweenTypeId)) {
            name = app.getString(R.string.pay_union_barcode);

        } else if ("370012".equals(betweenTypeId)) {
            name = app.getString(R.string.report_transaction_pay_mode_alipay_accounting);
        } else if ("370013".equals(betweenTypeId)) {
            name = app.getString(R.string.pos_report_transaction_pay_alipay_scan);
        } else {
            // Runs for every branch that reaches here. A later matching entity overwrites an
            // earlier one, and with no match the name from above is kept.
            for (PayTypeEntity entity : payTypeEntities) {
                if (entity.accountID == ToastUtil.parseInt(betweenPayType)) {
                    if (ToastUtil.parseInt(betweenPayType) == 10013) {
                        for (int i = 0; i < parentPayTypes.size(); i++) {
                            if (String.valueOf(parentPayTypes.get(i).ID).equals(payTypeWithPayType)) {
                                name = String.valueOf(parentPayTypes.get(i).name);
                            }
                        }
                    } else {
                        name = String.valueOf(entity.name);
                    }
                }
            }

        }
        return betweenTradeType + name;
    }

    /**
     * Returns a new list with eleven built-in pay types first, in this fixed order, followed by
     * every entry of data; data is appended as it is, with no check against the built-in entries.
     */
    public static ArrayList<PayTypeEntity> withBuiltInPayTypes(ArrayList<PayTypeEntity> data) {
        final ArrayList<PayTypeEntity> result = new ArrayList<PayTypeEntity>();
        result.add(com.ixsalia.paytype.PayTypeHelper.createCashPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createAlipayPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createWechatPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createMemberPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createMeituanCouponPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createDzdpPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createShopVoucherPayType());//商家抵扣券
        result.add(com.ixsalia.paytype.PayTypeHelper.createSweepCodePayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createUnionPayPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createEcnyPayType());
        result.add(com.ixsalia.paytype.PayTypeHelper.createDouyinCouponPayType());

        result.addAll(data);
        return result;
    }

    /**
     * 判断会员卡状态是否为已退卡
     * @param iClickLock10M_3 会员卡状态
     * @return 卡已退返回true
     */
    public static boolean isCardReturnError(int iClickLock10M_3) {
        return iClickLock10M_3 == 380004;
    }
    /**
     * 根据会员卡状态获取提示文字
     * @param iClickLock10M_3 会员卡状态
     * @return 提示文字，未知状态返回空字符串
     */
    public static String getMemberCardErrorMessage(int iClickLock10M_3) {
        // Status 0 shares the in-use text with 380001. Any code not listed returns an empty
        // string, so an empty result means there is no message.
        switch (iClickLock10M_3){
            case 0:
            case 380001:
                return  RootApplication.getApplication().getString(R.string.pos_member_card_in_use);

            case 380003:
                return  RootApplication.getApplication().getString(R.string.pos_member_card_in_lock);
            case 380004:
                return RootApplication.getApplication().getString(R.string.pos_member_card_already_return);

        }
        return "";
    }

    /**
     * 判断是否只有当前一个操作用户
     *
     * @param context 上下文
     * @return true，查询结果只有一个用户，且为当前操作者<br/>
     *          false 其他情况
     */
    public static boolean isOnlyCurrentUser(Context context) {
        boolean onlyCurrentUser;
        UserModel userModel = new UserModel(context);
        String user_id = RootApplication.getIxsaliaPreferenceManager().getUserId();
        final ArrayList<UserEntity> userEntities = userModel.queryUsers(user_id);
        // The preference user id is both the query argument and, parsed to a long, the id the
        // single result must have; zero results or more than one give false.
        onlyCurrentUser = userEntities.size() == 1  && userEntities.get(0).getID() == NumberUtil.parseLong(user_id);
        userModel.close();
        return onlyCurrentUser;
    }

    public static ArrayList<PayTypeEntity> getAvailablePayTypes() {
        ArrayList<PayTypeEntity> availablePayTypes = new ArrayList<>();
        // The two flags passed to getPayTypes are kept as given, and the model is closed before
        // its rows are copied into the list created here.
        PayTypeModel payTypeModel = new PayTypeModel(RootApplication.getApplication());
        ArrayList<PayTypeEntity> dataArraySQL = payTypeModel.getPayTypes(
                true
                , false
        );
        payTypeModel.close();

        availablePayTypes.addAll(dataArraySQL);
        return availablePayTypes;
    }
}
