/*
 * Turns the checkout view model into the records that make up an order: a BaseOrder with its
 * amounts, one OrderPayment per pay detail, the campaign (discount) entries, and an optional
 * member record. createPayingOrder logs the model and then combines these pieces through
 * OrderUtils.createOrder. Every method is static and reads only its arguments, the cart inside the
 * model and the member service, so the only shared field is the patch redirect. The order builders
 * read changeDue, which sumPaidAmount overwrites with the sum of the paid amounts, so the paid
 * figure they record depends on whether sumPaidAmount ran first.
 */
package com.sankuai.erp.retail.business.pay;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaignDetailExtra;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignPreferenceType;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignSource;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignTargetType;

import java.util.ArrayList;
import java.util.List;

public final class PayOrderBuilder {
    /**
     * Redirect hook consulted by every PatchProxy check below; while it holds no patch for a
     * method, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 结账中的订单
     */
    public static BaseOrder createPayingOrder(PayFragmentViewModel model, String orderNo, Integer status) {
        // When PatchProxy reports a patch for this method, accessDispatch runs the patch and its
        // result is returned; the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{model, orderNo, status}, null, changeQuickRedirect, true, "b3f542aa1d7d0a115b565e476ae4f944", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, String.class, Integer.class}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{model, orderNo, status}, null, changeQuickRedirect, true, "b3f542aa1d7d0a115b565e476ae4f944", new Class[]{PayFragmentViewModel.class, String.class, Integer.class}, BaseOrder.class);
        }
        // Logging comes before any building, so the snapshot shows the model exactly as received
        // even if a later step throws.
        logPayingOrder(model, orderNo, status);
        // The local id is passed exactly as the model holds it, including an empty string, whereas
        // buildBaseOrder turns an empty id into null.
        BaseOrder baseOrder = buildBaseOrderWithLocalId(model.localOrderId, model);
        // buildBaseOrderWithLocalId never sets a status, so the caller's value here is the only
        // one the order gets.
        baseOrder.setStatus(status);
        // Payments use orderNo as the trade number for pay types 8 and 7; the campaign list is
        // null when nothing applies, and the member record is null when no member is logged in,
        // and both are handed on as they are.
        return OrderUtils.createOrder(baseOrder, model.cart.getOrderGoodsItems(),
                buildPaymentsFromList(model.payDetails, orderNo),
                buildCampaigns(model),
                buildOrderVip(baseOrder.getLocalId()),
                false);
    }

    private static void logPayingOrder(PayFragmentViewModel model, String orderNo, Integer status) {
        // Same patch check; a void method returns right after the dispatch so the body is not run
        // twice.
        if (PatchProxy.isSupport(new Object[]{model, orderNo, status}, null, changeQuickRedirect, true, "d9612f6f399ef9fe3a7c70ee00f87c2f", 4611686018427387904L, new Class[]{PayFragmentViewModel.class, String.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model, orderNo, status}, null, changeQuickRedirect, true, "d9612f6f399ef9fe3a7c70ee00f87c2f", new Class[]{PayFragmentViewModel.class, String.class, Integer.class}, Void.TYPE);
            return;
        }
        // Serializing the whole model can throw; the catch then logs only the tag, losing the
        // model, order number and stack.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(JsonUtils.toJson2(model));
            sb.append(orderNo);
            sb.append(status);
            sb.append("\n");

            // The captured stack starts with the getStackTrace and logPayingOrder frames, followed
            // by the chain of callers that reached createPayingOrder.
            StackTraceElement[] ele = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : ele) {
                sb.append(element.toString());
                sb.append("\n");
            }

            LogUtils.logWarn("createPayingOrder", sb.toString());
        } catch (Exception e) {
            LogUtils.logWarn("createPayingOrder");
        }
    }

    /**
     * 计算支付的实收金额。
     */
    public static void sumPaidAmount(PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, null, changeQuickRedirect, true, "da8fd273aca2fb135c06db1951c9e49b", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, null, changeQuickRedirect, true, "da8fd273aca2fb135c06db1951c9e49b", new Class[]{PayFragmentViewModel.class}, Void.TYPE);
            return;
        }
        // A null model or an empty pay detail list leaves changeDue as it was instead of resetting
        // it to zero.
        if (model == null || ListUtils.isEmpty(model.payDetails)) {
            return;
        }
        // Sums in a long; for example paid amounts 3000 and 2000 give 5000.
        long sum = 0;
        for (PayTypeViewModel detail: model.payDetails){
            sum += detail.getPayed();
        }
        // The sum is stored as changeDue, the value both order builders compare against the total
        // to decide the paid amount and the change.
        model.setChangeDue(sum);
    }

    /**
     * 构建Order
     */
    public static BaseOrder buildBaseOrder(PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, null, changeQuickRedirect, true, "e7fe9ee677e341a11e2655bb11c7513e", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{model}, null, changeQuickRedirect, true, "e7fe9ee677e341a11e2655bb11c7513e", new Class[]{PayFragmentViewModel.class}, BaseOrder.class);
        }
        BaseOrder baseOrder = new BaseOrder();
        // An empty local id becomes null, so an order never carries an empty string as its id.
        baseOrder.setLocalId(TextUtils.isEmpty(model.localOrderId) ? null : model.localOrderId);
        baseOrder.setAmount(model.cart.getOriginalPrice());
        baseOrder.setReceivable(model.getTotalAmount());
        baseOrder.setAutoOddment(model.getRoundedAmount());
        baseOrder.setOddment(model.getOddment());
        // Status is fixed at 0 here; callers that need another status must set it afterwards.
        baseOrder.setStatus(0);
        baseOrder.setPosVersion(DeviceInfo.versionCode);

        // With nothing tendered beyond zero and a positive total, the order counts as paid in full
        // with no change: total 1000, changeDue 0 gives payed 1000 and changeOddment 0. Otherwise
        // changeDue is the paid amount and the difference is the change: changeDue 1200 gives
        // payed 1200 and changeOddment 200; a zero total with changeDue 0 gives 0 and 0.
        if (model.getChangeDue() <= 0 && model.getTotalAmount() > 0) {
            baseOrder.setPayed(model.getTotalAmount());
            baseOrder.setChangeOddment(0);
        } else {
            baseOrder.setPayed(model.getChangeDue());
            baseOrder.setChangeOddment(model.getChangeDue() - model.getTotalAmount());
        }
        return baseOrder;
    }

    /**
     * Builds the same amounts as buildBaseOrder, but takes the local id from the caller unchanged
     * and sets no status.
     */
    public static BaseOrder buildBaseOrderWithLocalId(String localOrderId, PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{localOrderId, model}, null, changeQuickRedirect, true, "5c4587a27a68541e0978a84892be9daa", 4611686018427387904L, new Class[]{String.class, PayFragmentViewModel.class}, BaseOrder.class)) {
            return (BaseOrder) PatchProxy.accessDispatch(new Object[]{localOrderId, model}, null, changeQuickRedirect, true, "5c4587a27a68541e0978a84892be9daa", new Class[]{String.class, PayFragmentViewModel.class}, BaseOrder.class);
        }
        BaseOrder baseOrder = new BaseOrder();

        baseOrder.setLocalId(localOrderId);
        baseOrder.setAmount(model.cart.getOriginalPrice());
        baseOrder.setReceivable(model.getTotalAmount());
        baseOrder.setAutoOddment(model.getRoundedAmount());
        baseOrder.setOddment(model.getOddment());
        baseOrder.setPosVersion(DeviceInfo.versionCode);

        // Same paid and change rule as buildBaseOrder: total 1000 with changeDue 0 gives payed
        // 1000 and change 0, changeDue 1500 gives payed 1500 and change 500.
        if (model.getChangeDue() <= 0 && model.getTotalAmount() > 0) {
            baseOrder.setPayed(model.getTotalAmount());
            baseOrder.setChangeOddment(0);
        } else {
            baseOrder.setPayed(model.getChangeDue());
            baseOrder.setChangeOddment(model.getChangeDue() - model.getTotalAmount());
        }
        return baseOrder;
    }

    /**
     * 构建会员
     */
    public static OrderVip buildOrderVip(String localOrderId) {
        if (PatchProxy.isSupport(new Object[]{localOrderId}, null, changeQuickRedirect, true, "f604b63adff7a60e82a5b771d6a87c34", 4611686018427387904L, new Class[]{String.class}, OrderVip.class)) {
            return (OrderVip) PatchProxy.accessDispatch(new Object[]{localOrderId}, null, changeQuickRedirect, true, "f604b63adff7a60e82a5b771d6a87c34", new Class[]{String.class}, OrderVip.class);
        }
        // With no logged-in member the order gets no member record and null is returned.
        if (!MemberServiceLoader.loadService().isLogin()) {
            return null;
        }
        // Each field is read through a fresh loadService() call, so all of them reflect whatever
        // member is logged in at the moment of reading.
        MemberDetail vip = MemberServiceLoader.loadService().getLoginMemberDetail();
        OrderVip ov = new OrderVip();
        ov.setLocalOrderId(localOrderId);
        ov.setVipNo(vip.memberNo);
        ov.setName(vip.name);
        ov.setMobile(MemberServiceLoader.loadService().getLoginMemberMobile());
        // A customer id that cannot be parsed as a long is stored as 0.
        ov.setVipId(NumberUtils.parseLongOrDefault(MemberServiceLoader.loadService().getLoginMemberCustomerId(), 0));
        ov.setBalance(MemberServiceLoader.loadService().getLoginMemberAssets());
        ov.setPoint(MemberServiceLoader.loadService().getLoginMemberPoints());
        return ov;
    }


    /**
     * 构建支付方式
     */
    public static List<OrderPayment> buildPayments(int paymentType, PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{new Integer(paymentType), model}, null, changeQuickRedirect, true, "cc9b57d6b1a181b73b52e351b252c063", 4611686018427387904L, new Class[]{Integer.TYPE, PayFragmentViewModel.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(paymentType), model}, null, changeQuickRedirect, true, "cc9b57d6b1a181b73b52e351b252c063", new Class[]{Integer.TYPE, PayFragmentViewModel.class}, List.class);
        }
        // One payment per pay detail in list order; model.payDetails must be non-null here, unlike
        // buildPaymentsFromList, which returns an empty list for a null or empty input.
        List<OrderPayment> payments = new ArrayList<>();
        for (PayTypeViewModel item : model.payDetails) {
            OrderPayment nPayment = new OrderPayment();
            nPayment.setPaymentType(paymentType);
            nPayment.setPayType(item.getPayType());
            nPayment.setPayName(item.getPayName());

            // A detail with zero paid records its account amount instead: payed 0 with account
            // amount 800 gives 800, while payed 500 gives 500.
            if(item.getPayed() == 0) {
                nPayment.setPayed(item.getAccountAmount());
            } else {
                nPayment.setPayed(item.getPayed());
            }

            // The trade number is stored as the String.valueOf text of whatever getTradeNo
            // returns.
            nPayment.setTradeNo(String.valueOf(item.getTradeNo()));
            payments.add(nPayment);
        }
        return payments;
    }

    public static List<OrderPayment> buildPaymentsFromList(List<PayTypeViewModel> payItems, String orderNo) {
        if (PatchProxy.isSupport(new Object[]{payItems, orderNo}, null, changeQuickRedirect, true, "4cfb7fc916a40e71e6cbcb6725f9edf8", 4611686018427387904L, new Class[]{List.class, String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{payItems, orderNo}, null, changeQuickRedirect, true, "4cfb7fc916a40e71e6cbcb6725f9edf8", new Class[]{List.class, String.class}, List.class);
        }
        List<OrderPayment> payments = new ArrayList<>();
        // A null or empty input yields an empty list, never null.
        if (ListUtils.isEmpty(payItems)) {
            return payments;
        }
        for (PayTypeViewModel item : payItems) {
            OrderPayment nPayment = new OrderPayment();
            // Unlike buildPayments, the payment type is always 0 here.
            nPayment.setPaymentType(0);
            nPayment.setPayType(item.getPayType());
            nPayment.setPayName(item.getPayName());

            // 0，表示找零 payed 写为账户金额
            if(item.getPayed() == 0) {
                nPayment.setPayed(item.getAccountAmount());
            } else {
                nPayment.setPayed(item.getPayed());
            }

            // 支付类型 8、7 传订单号作为交易号
            if (item.getPayType() == 8 || item.getPayType() == 7) {
                nPayment.setTradeNo(orderNo);
            }
            payments.add(nPayment);
        }
        return payments;
    }
    /**
     * 构建订单的优惠
     */
    public static List<OrderCampaign> buildCampaigns(PayFragmentViewModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, null, changeQuickRedirect, true, "83af0b29723fe3afe86f42d078f4a4db", 4611686018427387904L, new Class[]{PayFragmentViewModel.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{model}, null, changeQuickRedirect, true, "83af0b29723fe3afe86f42d078f4a4db", new Class[]{PayFragmentViewModel.class}, List.class);
        }
        // Entries are collected in a fixed order: per-goods campaigns in cart order, the
        // whole-order promotion, the paid-count discount, then the points deduction.
        List<OrderCampaign> campaigns = new ArrayList<>();
        // 单品优惠
        for (int i = 0; i < model.cart.getAllAccountGoods().size(); i++) {
            final AccountGoods goods = model.cart.getAllAccountGoods().get(i);
            // Each Discount line adds one campaign whose type is 3 when the goods reports
            // isDiscount and 5 otherwise.
            if (goods.getType() == AccountGoods.Type.Discount) {
                OrderCampaign campaign = new OrderCampaign();
                campaign.setCampaignInfo("");
                // The first promotion option supplies the id and title; without options the info
                // stays empty and the id is left unset.
                if (!ListUtils.isEmpty(goods.getPromoOpt())) {
                    campaign.setCampaignId(goods.getPromoOpt().get(0).getId());
                    campaign.setCampaignInfo(goods.getPromoOpt().get(0).getTitle());
                }
                campaign.setSource(CampaignSource.POS.getValue());
                campaign.setCampaignTarget(2);
                if (goods.isDiscount()) {
                    campaign.setCampaignType(3);
                } else {
                    campaign.setCampaignType(5);
                }
                // Each side is rounded separately and then subtracted: selling price 1200, current
                // price 1000 and count 3 give 3600 minus 3000, an amount of 600.
                campaign.setCampaignAmount((long) NumberUtils.roundDouble(goods.getSellingPrice() * goods.getCount(), 0) -
                        (long) NumberUtils.roundDouble(goods.getCurrentPrice() * goods.getCount(), 0));
                OrderCampaignDetailExtra.ItemExtra itemExtra = new OrderCampaignDetailExtra.ItemExtra();
                // The int cast truncates the fraction, so a current price of 999.7 is recorded as
                // 999.
                itemExtra.campaignValue = (int) goods.getCurrentPrice();
                itemExtra.conditionItemNo = goods.getItemNo();
                itemExtra.preferenceItemNo = goods.getItemNo();
                OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                extra.item = itemExtra;
                campaign.setExtraWithObject(extra);
                campaigns.add(campaign);
            }
            // 第二件商品活动
            else if (goods.getType() == AccountGoods.Type.SecondDiscount) {
                // A second-item line without linked second goods adds no campaign.
                if (goods.getSecondDiscountGoods() != null) {
                    OrderCampaign campaign = new OrderCampaign();
                    campaign.setCampaignInfo("");
                    if (!ListUtils.isEmpty(goods.getPromoOpt())) {
                        campaign.setCampaignId(goods.getPromoOpt().get(0).getId());
                        campaign.setCampaignInfo(goods.getPromoOpt().get(0).getTitle());
                    }
                    campaign.setSource(CampaignSource.POS.getValue());
                    campaign.setCampaignTarget(2);
                    campaign.setCampaignType(8);
                    // Uses the count of the second goods, not this line: selling price 1000,
                    // second price 500 and second count 2 give 2000 minus 1000, an amount of 1000.
                    campaign.setCampaignAmount((long) NumberUtils.roundDouble(goods.getSellingPrice() * goods.getSecondDiscountGoods().getCount(), 0) -
                            (long) NumberUtils.roundDouble(goods.getSecondDiscountPrice() * goods.getSecondDiscountGoods().getCount(), 0));
                    OrderCampaignDetailExtra.ItemExtra itemExtra = new OrderCampaignDetailExtra.ItemExtra();
                    itemExtra.campaignValue = (int) goods.getSecondDiscountPrice();
                    itemExtra.conditionItemNo = goods.getItemNo();
                    // The condition points at this goods while the preference points at the
                    // discounted second goods.
                    itemExtra.preferenceItemNo = goods.getSecondDiscountGoods().getItemNo();
                    OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                    extra.item = itemExtra;
                    campaign.setExtraWithObject(extra);
                    campaigns.add(campaign);
                }
            }
            // 会员折扣
            else if (goods.getType() == AccountGoods.Type.Vip) {
                OrderCampaign campaign = new OrderCampaign();
                campaign.setCampaignInfo("");
                // Member discounts carry the member-service source and no campaign id, only the
                // price difference computed as for the Discount lines.
                campaign.setSource(CampaignSource.CRM_XIAOMEI.getValue());
                campaign.setCampaignTarget(2);
                campaign.setCampaignType(5);
                campaign.setCampaignAmount((long) NumberUtils.roundDouble(goods.getSellingPrice() * goods.getCount(), 0) -
                        (long) NumberUtils.roundDouble(goods.getCurrentPrice() * goods.getCount(), 0));
                OrderCampaignDetailExtra.ItemExtra itemExtra = new OrderCampaignDetailExtra.ItemExtra();
                itemExtra.campaignValue = (int) goods.getCurrentPrice();
                itemExtra.conditionItemNo = goods.getItemNo();
                itemExtra.preferenceItemNo = goods.getItemNo();
                OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                extra.item = itemExtra;
                campaign.setExtraWithObject(extra);
                campaigns.add(campaign);
            }
            // 满赠活动
            else if (goods.getType() == AccountGoods.Type.Welfare) {

                // A gift campaign is recorded only when the gift goods is itself still in the
                // cart; its amount is the gift's full selling price times its count, with nothing
                // subtracted.
                if (goods.getGift() != null && model.cart.getAllAccountGoods().contains(goods.getGift())) {
                    OrderCampaign campaign = new OrderCampaign();
                    // This branch does not preset the info to an empty string, so without
                    // promotion options it keeps whatever OrderCampaign holds by default.
                    if (!ListUtils.isEmpty(goods.getPromoOpt())) {
                        campaign.setCampaignId(goods.getPromoOpt().get(0).getId());
                        campaign.setCampaignInfo(goods.getPromoOpt().get(0).getTitle());
                    }
                    campaign.setSource(CampaignSource.POS.getValue());
                    campaign.setCampaignTarget(2);
                    campaign.setCampaignType(2);
                    OrderCampaignDetailExtra.ItemExtra itemExtra = new OrderCampaignDetailExtra.ItemExtra();
                    itemExtra.conditionItemNo = goods.getItemNo();
                    if (goods.getGift() != null) {
                        itemExtra.campaignValue = (int) goods.getGift().getSellingPrice();
                        itemExtra.preferenceItemNo = goods.getGift().getItemNo();
                        campaign.setCampaignAmount((long) NumberUtils.roundDouble(goods.getGift().getSellingPrice() * goods.getGift().getCount(), 0));
                    }
                    OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                    extra.item = itemExtra;
                    campaign.setExtraWithObject(extra);
                    campaigns.add(campaign);
                }
            }
            // 整单赠品
            else if (goods.getType() == AccountGoods.Type.OrderGift) {
                OrderCampaign campaign = new OrderCampaign();
                campaign.setCampaignInfo("");
                // Id and title come from the promotion chosen for the whole cart, not from the
                // gift line.
                if (model.cart.getPromoPitchOn() != null) {
                    campaign.setCampaignId(model.cart.getPromoPitchOn().getId());
                    campaign.setCampaignInfo(model.cart.getPromoPitchOn().getTitle());
                }
                campaign.setSource(CampaignSource.POS.getValue());
                campaign.setCampaignTarget(1);
                campaign.setCampaignType(14);
                // The amount is the gift line's full selling price times its count: 500 times 2
                // gives 1000.
                campaign.setCampaignAmount((long) NumberUtils.roundDouble(goods.getSellingPrice() * goods.getCount(), 0));
                OrderCampaignDetailExtra.OrderExtra orderExtra = new OrderCampaignDetailExtra.OrderExtra();
                orderExtra.campaignValue = (int) goods.getCurrentPrice();
                orderExtra.additionalItemNo = goods.getItemNo();

                // The threshold is copied only when the promotion, its full-free rule and the
                // available level all exist; otherwise it is left unset.
                if (model.cart.getPromoPitchOn() != null &&
                        model.cart.getPromoPitchOn().getOrderFullFreeRule() != null &&
                        model.cart.getPromoPitchOn().getOrderFullFreeRule().avaliableLevel != null) {
                    orderExtra.preferenceThreshold = model.cart.getPromoPitchOn().getOrderFullFreeRule().avaliableLevel.threshold;
                }
                OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                extra.order = orderExtra;
                campaign.setExtraWithObject(extra);
                campaigns.add(campaign);
            }
        }
        // 整单优惠
        if (model.cart.getPromoPitchOn() != null) {
            // For type 12 the rule and its available level are read without null checks, so such a
            // promotion must carry both.
            if (model.cart.getPromoPitchOn().getType() == 12) {
                OrderCampaign campaign = new OrderCampaign();
                campaign.setCampaignInfo("");
                campaign.setCampaignId(model.cart.getPromoPitchOn().getId());
                campaign.setCampaignInfo(model.cart.getPromoPitchOn().getTitle());
                campaign.setSource(CampaignSource.POS.getValue());
                campaign.setCampaignTarget(1);
                campaign.setCampaignType(12);
                // The reduction value is used both as the campaign amount and as its value, with
                // the level's threshold beside it.
                campaign.setCampaignAmount(model.cart.getPromoPitchOn().getOrderFullReduceRule().avaliableLevel.value);
                OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                OrderCampaignDetailExtra.OrderExtra orderExtra = new OrderCampaignDetailExtra.OrderExtra();
                orderExtra.campaignValue = model.cart.getPromoPitchOn().getOrderFullReduceRule().avaliableLevel.value;
                orderExtra.preferenceThreshold = model.cart.getPromoPitchOn().getOrderFullReduceRule().avaliableLevel.threshold;
                extra.order = orderExtra;
                campaign.setExtraWithObject(extra);
                campaigns.add(campaign);
            } else if (model.cart.getPromoPitchOn().getType() == -1) {
                // Type -1 adds a campaign only when the cart's member promotion amount is
                // positive.
                if (model.cart.getMemberPromotionCampaign() > 0) {
                    OrderCampaign campaign = new OrderCampaign();
                    campaign.setCampaignInfo(model.cart.getPromoPitchOn().getTitle());
                    campaign.setSource(CampaignSource.CRM_XIAOMEI.getValue());
                    campaign.setCampaignTarget(1);
                    campaign.setCampaignType(3);
                    campaign.setCampaignAmount(model.cart.getMemberPromotionCampaign());
                    OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
                    OrderCampaignDetailExtra.OrderExtra orderExtra = new OrderCampaignDetailExtra.OrderExtra();
                    // The value is the logged-in member's discount for discount members and 0 for
                    // everyone else.
                    if (MemberServiceLoader.loadService().isDiscountMember()) {
                        orderExtra.campaignValue = MemberServiceLoader.loadService().getLoginMember().discount;
                    } else {
                        orderExtra.campaignValue = 0;
                    }
                    extra.order = orderExtra;
                    campaign.setExtraWithObject(extra);
                    campaigns.add(campaign);
                }
            }
        }
        // Added only when paidCount is positive; that count becomes the campaign value.
        if (model.paidCount.get() > 0) {
            OrderCampaign campaign = new OrderCampaign();
            campaign.setCampaignInfo("");
            campaign.setSource(CampaignSource.POS.getValue());
            campaign.setCampaignTarget(1);
            campaign.setCampaignType(7);
            // Rounds the discounted price and records what was taken off: total 10000 at 85
            // percent gives 8500, so the amount is 1500.
            long discountPrice = (long) NumberUtils.roundDouble(model.cart.getTotalPrice() * model.discountPercent.get() / 100.0, 0);
            campaign.setCampaignAmount(model.cart.getTotalPrice() - discountPrice);
            OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
            OrderCampaignDetailExtra.OrderExtra orderExtra = new OrderCampaignDetailExtra.OrderExtra();
            orderExtra.campaignValue = model.paidCount.get();
            extra.order = orderExtra;
            campaign.setExtraWithObject(extra);
            campaigns.add(campaign);
        }
        // Points come last and add nothing when no detail is selected.
        campaigns.addAll(buildPointCampaigns(model.selectedDetail));
        // An empty result is returned as null rather than as an empty list, and createPayingOrder
        // passes that null on.
        if (ListUtils.isEmpty(campaigns)) {
            return null;
        }
        return campaigns;
    }

    /**
     * Returns an empty list for a null selection, otherwise a single order-level points campaign.
     */
    private static List<OrderCampaign> buildPointCampaigns(PayTypeViewModel selectedDetail) {
        if (PatchProxy.isSupport(new Object[]{selectedDetail}, null, changeQuickRedirect, true, "961d329ee7d2308a423da225eb296a81", 4611686018427387904L, new Class[]{PayTypeViewModel.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{selectedDetail}, null, changeQuickRedirect, true, "961d329ee7d2308a423da225eb296a81", new Class[]{PayTypeViewModel.class}, List.class);
        }
        List<OrderCampaign> campaigns = new ArrayList<>();
        if (selectedDetail != null) {
            OrderCampaign campaign = new OrderCampaign();
            campaign.setCampaignInfo("");
            campaign.setSource(CampaignSource.CRM_XIAOMEI.getValue());
            campaign.setCampaignTarget(CampaignTargetType.ORDER.value());
            campaign.setCampaignType(CampaignPreferenceType.POINT.value());
            // The selected detail's paid amount becomes the campaign amount, and its points are
            // kept in the point extra.
            campaign.setCampaignAmount(selectedDetail.getPayed());
            OrderCampaignDetailExtra extra = new OrderCampaignDetailExtra();
            OrderCampaignDetailExtra.PointExtra pointExtra = new OrderCampaignDetailExtra.PointExtra();
            pointExtra.points = selectedDetail.getPoints();
            extra.point = pointExtra;
            campaign.setExtraWithObject(extra);
            campaigns.add(campaign);
        }
        return campaigns;
    }
}
