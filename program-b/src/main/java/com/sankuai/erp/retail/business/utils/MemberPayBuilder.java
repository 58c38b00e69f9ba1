/*
 * Turns a retail order into the member SDK's payment export. Points-type campaigns become point
 * payments, and each order payment becomes an entry whose raw pay type is mapped to a member dm
 * type. Totals are then derived from the order amount, the promotion sums and the oddments.
 * hasPointPayment answers only whether any points usage is present. Both read just the order
 * passed in, plus the member login state for the customer id.
 */
package com.sankuai.erp.retail.business.utils;

import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.member.sdk.data.bean.MemberPayExport;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentExport;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaignDetailExtra;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 会员支付builder
 */
public final class MemberPayBuilder {
    /**
     * Created lazily on the first getInstance call; the builder keeps no per-order state, so one
     * instance serves all orders.
     */
    private static MemberPayBuilder instance;
    /**
     * 获取单例
     */
    public static MemberPayBuilder getInstance() {
        if (instance == null) {
            instance = new MemberPayBuilder();
        }
        return instance;
    }

    /**
     * 是否存在会员积分支付
     */
    public boolean hasPointPayment(BaseOrder order) {
        // Returns true if a POINT campaign carries point extra data, or else if a payment with pay
        // type 20 has a positive paid amount; empty lists are skipped.
        if (!ListUtils.isEmpty(order.getOrderCampaigns())) {
            for (OrderCampaign campaign : order.getOrderCampaigns()) {
                if (campaign.getCampaignType() == CampaignPreferenceType.POINT.value()) {
                    if (campaign.getExtraWithObject() != null && campaign.getExtraWithObject().point != null) {
                        return true;
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(order.getOrderPayments())) {
            for (OrderPayment payment : order.getOrderPayments()) {
                if (payment.getPayType() == 20 && payment.getPayed() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 构造会员支付信息
     */
    public MemberPayExport buildMemberPay(BaseOrder order) {
        MemberPayExport.Builder builder = new MemberPayExport.Builder();
        // 订单金额
        builder.setOrderMoney(order.getAmount());
        builder.setOrderId(order.getLocalId());
        builder.setRepeatConfirmFlag(0);
        long discountAmount = 0;
        long pointAmount = 0;
        List<Integer> payTypes = new ArrayList<>();
        if (!ListUtils.isEmpty(order.getOrderCampaigns())) {
            for (OrderCampaign campaign : order.getOrderCampaigns()) {
                if (campaign.getCampaignType() == CampaignPreferenceType.POINT.value()) {
                    // Point campaign amounts go into pointMoney even when the campaign has no
                    // point extra and so adds no payment entry.
                    pointAmount += campaign.getCampaignAmount();
                    if (campaign.getExtraWithObject() != null && campaign.getExtraWithObject().point != null) {
                        OrderCampaignDetailExtra.PointExtra pointExtra = campaign.getExtraWithObject().point;
                        if (pointExtra != null) {
                            MemberPaymentExport paymentExport = new MemberPaymentExport();
                            // 积分使用额
                            paymentExport.setPointNum(pointExtra.points);
                            // 积分支付
                            paymentExport.setType(6);
                            // Type and dm type are both 6, the same values assignDmType gives pay
                            // type 99.
                            paymentExport.setDmType(6);
                            paymentExport.setPayTotal(campaign.getCampaignAmount());
                            builder.addPayment(paymentExport);
                        }
                    }

                } else {
                    // Every campaign that is not of the POINT type counts toward discountMoney.
                    discountAmount += campaign.getCampaignAmount();
                }
            }
        }
        // Manual and automatic oddment together form the small change that is subtracted from the
        // money total below.
        long smallChange = order.getOddment() + order.getAutoOddment();
        long point = 0;
        if (!ListUtils.isEmpty(order.getOrderPayments())) {
            for (OrderPayment payment : order.getOrderPayments()) {
                if (payment.getPayType() == 20) {
                    // If several payments have type 20, only the last one's paid amount is kept.
                    point = payment.getPayed();
                }
                MemberPaymentExport paymentExport = new MemberPaymentExport();
                paymentExport.setPointNum(0L);
                paymentExport.setPayTotal(payment.getPayed());
                // Sets the xm type to the raw pay type and the type to the mapped dm type.
                assignDmType(payment.getPayType(), paymentExport);
                // payTypes holds each distinct raw pay type once, in first-seen order, including
                // types whose payments are not added below.
                if (!payTypes.contains(paymentExport.getXmType())) {
                    payTypes.add(paymentExport.getXmType());
                }
                // Only payments with a positive paid amount become entries; zero or negative ones
                // still count in payTypes.
                if (paymentExport.getPayTotal() > 0) {
                    builder.addPayment(paymentExport);
                }
            }
        }
        builder.setPayTypes(payTypes);
        OrderDetailPromotionInfo promotionInfo = OrderUtils.getPromotionInfo(order);
        // The order-level promotion amounts from OrderUtils.getPromotionInfo are summed into one
        // sale deduction.
        long sale = promotionInfo.orderSpecial + promotionInfo.orderSecondDiscount + promotionInfo.orderMember + promotionInfo.orderReduce
            + promotionInfo.orderDiscount + promotionInfo.orderPointsDiscount + promotionInfo.orderMemberDiscount;
        // For an amount of 10000, a sale of 1500 and a small change of 30, money is 8470; a
        // type-20 payment of 2000 makes payMoney 6470, and a negative result is clamped to 0.
        long money = order.getAmount() - sale - smallChange;
        builder.setMoney(money);
        // 实际支付额
        long payMoney = money - point;
        builder.setPayMoney(payMoney > 0 ? payMoney : 0);
        // 零钱
        builder.setSmallChange(smallChange);
        // 非积分活动优惠
        builder.setDiscountMoney(discountAmount);
        builder.setPointMoney(pointAmount);
        // The customer id is set only when the member service reports a logged-in member.
        if (MemberServiceLoader.loadService().isLogin()) {
            builder.setCustomerId(MemberServiceLoader.loadService().getLoginMember().customerId);
        }
        return builder.build();
    }

    /**
     * 支付方式分配，会员支付类型
     *
     * @param xmType              支付类型
     * @param memberPaymentExport 支付bean
     */
    private void assignDmType(int xmType, MemberPaymentExport memberPaymentExport) {
        // Checks the branches in order; a pay type matching none of them, such as 16, leaves the
        // dm type as it was before, and type copies that value.
        if (xmType == 1) {
            memberPaymentExport.setDmType(1);
        } else if (xmType == 2 || xmType == 22) {
            memberPaymentExport.setDmType(2);
        } else if (isCardType(xmType)) {
            memberPaymentExport.setDmType(7);
        } else if (isWalletType(xmType)) {
            memberPaymentExport.setDmType(3);
        } else if (isOnlineType(xmType)) {
            memberPaymentExport.setDmType(4);
        } else if (isOtherType(xmType)) {
            memberPaymentExport.setDmType(100);
        } else if (xmType == 12 || xmType == 20) {
            memberPaymentExport.setDmType(5);
        } else if (xmType == 99) {
            memberPaymentExport.setDmType(6);
        }
        memberPaymentExport.setXmType(xmType);
        memberPaymentExport.setType(memberPaymentExport.getDmType());
    }

    /**
     * Each of the four helpers tests a fixed set of raw pay types. The sets overlap neither each
     * other nor the explicit values, so branch order never changes the mapping.
     */
    private boolean isCardType(int payType) {
        return payType == 3 || payType == 4
            || payType == 5 || payType == 6;
    }

    private boolean isWalletType(int payType) {
        return payType == 7 || payType == 18 || payType == 24;
    }

    private boolean isOnlineType(int payType) {
        return payType == 8 || payType == 19 || payType == 25;
    }

    private boolean isOtherType(int payType) {
        return payType == 9 || payType == 10
            || payType == 13 || payType == 11
            || payType == 23 || payType == 27
            || payType == 15 || payType == 17
            || payType == 26 || payType == 14
            || payType == 21;
    }
}
