/*
 * Builds the request objects for the member payment steps (pre-pay, coupon try-pay, confirm and
 * cancel) from a MemberPay or a MemberPaymentList. The customer id comes from the member logged in
 * through LoginMemberService; the confirm and cancel builders that take a MemberPay use the
 * payment's own id first. Where a MemberPay's entries are needed, the in-memory list is read first
 * and the database-backed getter only when that list is empty, with any DaoException printed and
 * swallowed. Payment ids are deduplicated in first-seen order, and absent id lists are sent as
 * empty lists.
 */
package com.sankuai.erp.member.sdk.data.factory;

import android.text.TextUtils;

import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.data.bean.MemberCancelPay;
import com.sankuai.erp.member.sdk.data.bean.MemberConfirmPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPay;
import com.sankuai.erp.member.sdk.data.bean.MemberPayment;
import com.sankuai.erp.member.sdk.data.bean.MemberPaymentList;
import com.sankuai.erp.member.sdk.data.bean.MemberPrePay;
import com.sankuai.erp.member.sdk.data.bean.MemberTryPay;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * desc   : 创建会员数据的工厂类
 */
public final class MemberFactory {

    private MemberFactory() {
    }

    /**
     * 预消费对象
     *
     * @param payment 传入的支付对象
     * @return 需要的预支付对象
     */
    public static MemberPrePay getMemberPrePay(MemberPay payment) {
        // Returns null when no member is logged in, so callers must handle that before sending.
        if (!LoginMemberService.get().isLogin()) {
            return null;
        }
        final String customerId = LoginMemberService.get().getLoginMember().customerId;

        MemberPrePay memberPrePay = new MemberPrePay();
        memberPrePay.setCustomerId(customerId);                 // 会员id
        memberPrePay.setMoney(payment.getMoney());              // 用户账户消费余额
        List<MemberPayment> paymentTOList = payment.getMemoryPaymentTOList();
        // Entries held in memory are preferred. Only when that list is empty does the code fall
        // back to getPaymentTOList; if that throws DaoException, the list keeps its earlier null
        // or empty value.
        if (MemberCollectionsUtil.isEmpty(paymentTOList)) {
            try {
                paymentTOList = payment.getPaymentTOList();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        if (MemberCollectionsUtil.isNotEmpty(paymentTOList)) {
            // 需要遍历修改子类的type
            for (MemberPayment p : paymentTOList) {
                // Entries with no positive total keep their type. For the others, any positive
                // point count sets the points-for-cash type 6, and otherwise the dm type is
                // copied. For example, payTotal 500 with pointNum 0 and dmType 3 gives type 3,
                // while pointNum 100 gives type 6.
                if (p.getPayTotal() <= 0) {
                    continue;
                }
                if (p.getPointNum() <= 0) {
                    p.setType(p.getDmType());
                } else {
                    // 积分抵现
                    p.setType(6);
                }
            }
        }

        // The list attached here is the one whose entries were retyped above, and it may be null
        // or empty.
        memberPrePay.setPaymentTOList(paymentTOList);              // paymetTOList,但是需要更改里面的type字段
        return memberPrePay;
    }

    /**
     * 预绑定优惠券
     */
    public static MemberTryPay getMemberTryPay(MemberPay payment) {
        if (!LoginMemberService.get().isLogin()) {
            return null;
        }
        final String customerId = LoginMemberService.get().getLoginMember().customerId;

        MemberTryPay memberTryPay = new MemberTryPay();
        memberTryPay.setCustomerId(customerId);                                                                         // 会员id
        memberTryPay.setMoney(payment.getMoney());                                                // 用户账户消费余额
        // A null id list is sent as an empty list, so this request never carries null ids.
        if (payment.getPaymentIdList() == null) {
            memberTryPay.setPaymentIdList(new ArrayList<Long>());
        } else {
            memberTryPay.setPaymentIdList(payment.getPaymentIdList());          // 子类列表
        }

        return memberTryPay;
    }

    /**
     * 确认支付的请求内容
     *
     * @param payment 传入的MemberPay对象
     * @return 会员需要的确认支付对象
     */
    public static MemberConfirmPay getMemberConfirmPay(MemberPay payment) {
        // Unlike the other builders, this one does not require login. The payment's own customer
        // id wins, the logged-in member's id is the fallback, and with neither the id stays unset.
        MemberConfirmPay memberConfirmPay = new MemberConfirmPay();

        if (!TextUtils.isEmpty(payment.getCustomerId())) {
            memberConfirmPay.setCustomerId(payment.getCustomerId());
        } else {
            if (LoginMemberService.get().isLogin()) {
                memberConfirmPay.setCustomerId(LoginMemberService.get().getLoginMember().customerId); // 用户id
            }
        }

        memberConfirmPay.setMoney(payment.getMoney());                                      // 金额

        // As in the try-pay builder, a null id list becomes an empty list. The remaining fields
        // below are copied from the payment unchanged.
        if ((payment.getPaymentIdList() == null)) {
            memberConfirmPay.setPaymentIdList(new ArrayList<Long>());
        } else {
            memberConfirmPay.setPaymentIdList(payment.getPaymentIdList());               // 子类列表
        }

        memberConfirmPay.setPayTypes(payment.getPayTypes());                                // 支付方式TO
        memberConfirmPay.setPayMoney(payment.getPayMoney());


        memberConfirmPay.setOrderMoney(payment.getOrderMoney());                            // 订单费用和
        memberConfirmPay.setDiscountMoney(payment.getDiscountMoney());                      // 折扣费用和

        memberConfirmPay.setSourceId(payment.getSourceId());                                // source id
        memberConfirmPay.setRepeatConfirmFlag(payment.getRepeatConfirmFlag());              // 重复确认标识
        memberConfirmPay.setSmallChange(payment.getSmallChange());                          // 是否抹零
        memberConfirmPay.setOrderId(payment.getOrderId());                            // 订单id
        memberConfirmPay.setMoneyCouponMoney(payment.getMoneyCouponMoney());                // 全场代金券的总面额
        memberConfirmPay.setDishCouponMoney(payment.getDishCouponMoney());                  // 单品代金券的总面额
        memberConfirmPay.setPointMoney(payment.getPointMoney());                            // 积分总金额
        return memberConfirmPay;
    }


    /**
     * 会员未登录时，根据支付列表创建取消支付对象
     */
    public static MemberCancelPay getMemberCancelPay(MemberPaymentList paymentList) {
        // Builds a request only when no member is logged in and a list was given; otherwise it
        // returns null. The customer id still comes from getLoginMemberCustomerId.
        if (!LoginMemberService.get().isLogin() && paymentList != null) {
            String customerId = LoginMemberService.get().getLoginMemberCustomerId();
            MemberCancelPay memberCancelPay = new MemberCancelPay();
            memberCancelPay.setCustomerId(customerId);                      // 会员id

            List<Long> paymentIdList = new ArrayList<>();
            if (MemberCollectionsUtil.isNotEmpty(paymentList.getPayments())) {
                for (MemberPayment p : paymentList.getPayments()) {
                    // Ids are deduplicated with a linear contains check that keeps first-seen
                    // order. For example, payments with ids 5, 7, 5 give [5, 7].
                    if (!paymentIdList.contains(p.getId())) {
                        paymentIdList.add(p.getId());
                    }
                }
            }

            memberCancelPay.setPaymentIdList(paymentIdList);
            return memberCancelPay;
        }
        return null;
    }

    public static MemberConfirmPay getMemberConfirmPay(MemberPaymentList paymentList) {
        // Requires login and returns null otherwise. The list's payment ids are deduplicated the
        // same way as above.
        if (!LoginMemberService.get().isLogin()) {
            return null;
        }
        String customerId = LoginMemberService.get().getLoginMember().customerId;
        MemberConfirmPay memberConfirmPay = new MemberConfirmPay();
        memberConfirmPay.setCustomerId(customerId);                         // 会员id

        List<Long> paymentIdList = new ArrayList<>();

        if (MemberCollectionsUtil.isNotEmpty(paymentList.getPayments())) {
            for (MemberPayment p : paymentList.getPayments()) {
                if (!paymentIdList.contains(p.getId())) {
                    paymentIdList.add(p.getId());
                }
            }
        }

        memberConfirmPay.setPaymentIdList(paymentIdList);
        return memberConfirmPay;
    }


    /**
     * 创建取消支付的接口对象
     *
     * @param payment 会员支付对象
     * @return 需要的取消支付对象
     */
    public static MemberCancelPay getMemberCancelPay(MemberPay payment) {
        MemberCancelPay memberCancelPay = new MemberCancelPay();
        // The payment's own customer id comes first, then the logged-in member's id; the id stays
        // unset when neither exists.
        if (!TextUtils.isEmpty(payment.getCustomerId())) {
            memberCancelPay.setCustomerId(payment.getCustomerId());
        } else {
            if (LoginMemberService.get().isLogin()) {
                memberCancelPay.setCustomerId(LoginMemberService.get().getLoginMemberCustomerId()); // 会员id
            }
        }

        List<Long> paymentIdList = new ArrayList<>();
        // Ids from memory are collected when present. Otherwise the database-backed list is used,
        // and a DaoException there is printed and leaves the id list empty.
        if (MemberCollectionsUtil.isNotEmpty(payment.getMemoryPaymentTOList())) { // 优先使用内存中的数据

            for (MemberPayment p : payment.getMemoryPaymentTOList()) {
                if (!paymentIdList.contains(p.getId())) {
                    paymentIdList.add(p.getId());
                }
            }
        } else {    // 内存中没有数据,依赖数据库中的数据
            try {
                List<MemberPayment> paymentsList = payment.getPaymentTOList();
                if (MemberCollectionsUtil.isNotEmpty(paymentsList)) {
                    for (MemberPayment p : paymentsList) {
                        if (!paymentIdList.contains(p.getId())) {
                            paymentIdList.add(p.getId());
                        }
                    }
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }

        // 合并传入的支付id列表
        if (MemberCollectionsUtil.isNotEmpty(payment.getPaymentIdList())) {
            for (Long tempId : payment.getPaymentIdList()) {
                // Null ids and ids already collected are skipped. For example, collected [1, 2]
                // plus passed [2, 3, null] gives [1, 2, 3].
                if (!paymentIdList.contains(tempId) && tempId != null) {
                    paymentIdList.add(tempId);
                }
            }
        }

        memberCancelPay.setPaymentIdList(paymentIdList);
        return memberCancelPay;
    }

}
