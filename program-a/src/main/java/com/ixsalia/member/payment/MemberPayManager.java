package com.ixsalia.member.payment;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.db.util.PayTypeSpecific;
import com.ixsalia.entity.VipTempEntity;
import com.ixsalia.main.PosControl;
import com.ixsalia.main.TimeIntervalSingle;
import com.ixsalia.main.settlement.PromotionTypes;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.report.onlinepay.MemberRechargeHandler;
import com.ixsalia.report.onlinepay.OnlineChargeCallback;
import com.ixsalia.report.onlinepay.OnlineMemberCharge;
import com.ixsalia.util.OperationResult;
import com.ixsalia.util.ParseUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

/**
 * The payment of a member's recharge (a new member's opening charge, or a charge on one that
 * exists). paymentInfo is the order the online pay dialogs carry (a VipTempEntity); once the money
 * is in, startPayment writes the member and its charge through the recharge handler (the local or
 * the online one, as the shop keeps its members).
 */
public class MemberPayManager {

    /** Hears the payment's state: the form to refresh, an error to show, the settled payment. */
    public interface MemberPayCallback {
        void onRefresh(boolean isRefundEnable);

        void onError(int msgId, int qrErrorCode);

        void onClose();
    }

    /** The chosen payment. */
    public PromotionTypes paymentInfo;
    /** The recharge order that the online pay dialogs carry and that is written once paid. */
    public final VipTempEntity order = new VipTempEntity();
    private final Context context;
    private final MemberPayCallback callback;
    private boolean settlementClosed;

    public MemberPayManager(Context context, MemberPayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The online payment (its specific pay type) that takes the money. */
    public void applyPayType(long payType) {
        paymentInfo.specificPayTypeID = payType;
        order.setSpecificPayTypeID(payType);
    }

    /** The order's pay name, as the charge receipt prints it. */
    public void applyPayTypeToOrder(long payType) {
        order.setPayName(context.getString(PayTypeSpecific.getPayTypeName(payType)));
    }

    /** The settlement's form shows the chosen payment. */
    public void applyPayTypeToSettlement(long payType) {
        callback.onRefresh(false);
    }

    /** True once the recharge was written; the order can no longer be paid again. */
    public boolean isSettlementClosed() {
        return settlementClosed;
    }

    /**
     * The recharge of the order: unpaid, nothing is written; paid, the member (isCharge false: a new
     * one with the charge and gift as its opening balance; true: a charge on paymentInfo's vipID)
     * and its charge document are written. A refusal (a taken card number or mobile) is shown.
     */
    public void startPayment(String status, String orderNo, VipEntity vip, boolean isCharge, boolean paid,
                             double amount, double giftAmount, RechargeGiftProductEntity giftProduct,
                             RechargeGiftEntity giftInfo, int giftMode, boolean printReceipt) {
        AppLogger.INSTANCE.info("MemberPayManager", status + " " + orderNo + " " + paid);
        if (!paid || settlementClosed || vip == null) {
            callback.onRefresh(false);
            return;
        }
        long now = System.currentTimeMillis();
        order.setOrderNo(orderNo);
        order.setCharge(isCharge);
        order.setStartTime(now);
        order.setChargeId(now);
        order.setCardNumber(vip.card);
        order.setName(vip.name);
        order.setPhone(vip.phone);
        order.setBirthday(vip.getBirthday());
        order.setRemark(vip.remark);
        order.setMemberRankID(String.valueOf(vip.levelNumber));
        order.setMemberRankName(vip.levelName);
        order.setMemberEffectivePeriodStartTime(now);
        order.setMemberEffectivePeriodEndTime(ParseUtil.parseLong(vip.endTime));
        order.setChargeAmount(amount);
        order.setChargeGrantAmount(giftAmount);
        order.setInitialBalance(amount + giftAmount);
        order.setPayTypeID(paymentInfo.payTypeID);
        if (order.getPayName() == null) {
            order.setPayName(paymentInfo.title);
        }
        if (giftInfo != null && giftProduct != null) {
            order.setMemberRechargeTemplateID(ParseUtil.parseLong(giftInfo.id));
            order.setMemberRechargeGiftTotalNum(giftInfo.giftTotalNum);
            order.setProductEntity(giftProduct.productEntity);
            order.setGiftProductNum(giftProduct.giftProductNum);
        }
        OnlineChargeCallback handler = RootApplication.getIxsaliaPreferenceManager().isOnlineMember()
                ? new OnlineMemberCharge() : new MemberRechargeHandler();
        OperationResult result = isCharge ? handler.submitChargeEntity(context, order)
                : handler.submitNonChargeEntity(context, order);
        settlementClosed = result.isSuccess;
        if (!result.isSuccess) {
            ToastUtils.INSTANCE.showToast(context, result.message);
        }
        callback.onRefresh(false);
    }

    public void updateSettlementCloseReason(Context context, String orderNo, String reason) {
        PosControl.updateSettlementCloseReason(context, orderNo, reason);
    }

    public void clearIgnoreSettlementOrderNo() {
        TimeIntervalSingle.INSTANCE.clearIgnoreSettlementOrderNo();
    }

    /** Ends a written recharge: the customer screen leaves its pay page and the form closes. */
    public void finishSettlement(String orderNo) {
        if (!settlementClosed) {
            return;
        }
        DualScreenPresentation dualScreen = DualScreenPresentation.getReference();
        if (dualScreen != null) {
            dualScreen.getController().finishSettlement();
        }
        callback.onClose();
    }
}
