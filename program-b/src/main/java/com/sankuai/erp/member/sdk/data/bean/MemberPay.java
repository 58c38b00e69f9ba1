/*
 * Describes one member payment for an order and is also a greenDAO entity: a session attached
 * through __setDaoSession lets it lazily load its MemberPayment rows by orderId and delete,
 * refresh or update itself. Builder gathers amounts and MemberPayment objects but leaves
 * paymentIdList null, and setPaymentId derives the de-duplicated payment list and id list from a
 * list of payments. convertExport turns a MemberPayExport into a MemberPay through a Gson round
 * trip plus per-payment conversion. The getMemory getters read the in-memory lists only, while
 * getPaymentTOList may query the database.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.google.gson.Gson;
import com.sankuai.erp.member.sdk.dao.DaoSession;
import com.sankuai.erp.member.sdk.dao.MemberPayDao;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.member.sdk.utils.MemberGsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 *
 * 会员支付信息
 */
public class MemberPay {

    /**
     * status starts at 0, which equals STATUS_DEFAULT, and Builder never sets it.
     */
    public final static int STATUS_DEFAULT = 0, STATUS_SUCCESS = 1, STATUS_FAILED = 2;

    /**
     * Both DAO fields are transient, so Gson skips them, and objects made by Builder or
     * convertExport stay detached until a session is attached.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MemberPayDao myDao;

    private long money, payMoney, orderMoney, discountMoney, smallChange, moneyCouponMoney, dishCouponMoney, pointMoney;

    private String orderId, customerId;

    private int sourceId, repeatConfirmFlag, status;

    private List<Long> paymentIdList;// 一个订单多笔支付

    private List<Integer> payTypes;

    private List<MemberPayment> paymentTOList;

    /**
     * Only Builder calls this; paymentIdList and status are not parameters, so a built object has
     * a null id list and status 0.
     */
    private MemberPay(long money, List<MemberPayment> paymentTOList, List<Integer> payTypes, long payMoney, long orderMoney,
                      long discountMoney, int sourceId, int repeatConfirmFlag, long smallChange, String orderId, long moneyCouponMoney, long dishCouponMoney, long pointMoney, String customerId) {
        this.money = money;
        this.paymentTOList = paymentTOList;
        this.payTypes = payTypes;
        this.payMoney = payMoney;
        this.orderMoney = orderMoney;
        this.discountMoney = discountMoney;
        this.sourceId = sourceId;
        this.repeatConfirmFlag = repeatConfirmFlag;
        this.smallChange = smallChange;
        this.orderId = orderId;
        this.moneyCouponMoney = moneyCouponMoney;
        this.dishCouponMoney = dishCouponMoney;
        this.pointMoney = pointMoney;
        this.customerId = customerId;
    }

    /**
     * Collects values for a MemberPay; once a payment has been added, the built object shares the
     * builder's list, so later addPayment calls change that object too.
     */
    public static class Builder {
        private long money = 0, payMoney = 0, orderMoney = 0, discountMoney = 0, smallChange = 0, moneyCouponMoney = 0, dishCouponMoney = 0, pointMoney = 0;

        private List<MemberPayment> paymentTOList;

        private List<Integer> payTypes;

        private int sourceId = 1;//支付来源

        private int repeatConfirmFlag = 0;

        private String orderId;

        private String customerId;

        public Builder setMoney(long money) {
            this.money = money;
            return this;
        }

        /**
         * Creates the list on first use, so a builder with no payments produces a null
         * paymentTOList rather than an empty one; duplicates are not filtered here.
         */
        public Builder addPayment(MemberPayment paymentTO) {
            if (paymentTOList == null) {
                paymentTOList = new ArrayList<>();
            }
            paymentTOList.add(paymentTO);
            return this;
        }

        public Builder setPayTypes(List<Integer> payTypes) {
            this.payTypes = payTypes;
            return this;
        }

        public Builder setPayMoney(long payMoney) {
            this.payMoney = payMoney;
            return this;
        }

        public Builder setOrderMoney(long orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setDiscountMoney(long discountMoney) {
            this.discountMoney = discountMoney;
            return this;
        }

        public Builder setSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder setRepeatConfirmFlag(int repeatConfirmFlag) {
            this.repeatConfirmFlag = repeatConfirmFlag;
            return this;
        }

        public Builder setSmallChange(long smallChange) {
            this.smallChange = smallChange;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setMoneyCouponMoney(long moneyCouponMoney) {
            this.moneyCouponMoney = moneyCouponMoney;
            return this;
        }

        public Builder setDishCouponMoney(long dishCouponMoney) {
            this.dishCouponMoney = dishCouponMoney;
            return this;
        }

        public Builder setPointMoney(long pointMoney) {
            this.pointMoney = pointMoney;
            return this;
        }

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public MemberPay build() {
            return new MemberPay(money, paymentTOList, payTypes, payMoney, orderMoney, discountMoney, sourceId, repeatConfirmFlag, smallChange, orderId, moneyCouponMoney, dishCouponMoney, pointMoney, customerId);
        }
    }

    /**
     * Replaces the payment list with the distinct entries of the argument, judged by equals, and
     * appends each payment's id to paymentIdList if it is absent. A null or empty argument changes
     * nothing. The id list is not cleared first, so ids from earlier calls stay: calling with
     * payments whose ids are 5 and 6, then with 6 and 7, leaves ids 5, 6 and 7 but only the
     * payments for 6 and 7.
     */
    public void setPaymentId(List<MemberPayment> paymentTOList) {
        if (paymentTOList == null || paymentTOList.isEmpty()) {
            return;
        }
        if (this.paymentIdList == null) {
            this.paymentIdList = new ArrayList<>();
        }
        if (this.paymentTOList == null) {
            this.paymentTOList = new ArrayList<>();
        }
        // The argument is copied first because it may be this object's own list, for example from
        // getMemoryPaymentTOList; without the copy, clear() below would empty it before the loop
        // reads it.
        paymentTOList = new ArrayList<>(paymentTOList);
        this.paymentTOList.clear();
        for (MemberPayment pay: paymentTOList) {
            if (!this.paymentTOList.contains(pay)) {
                this.paymentTOList.add(pay);
            }
            if (!this.paymentIdList.contains(pay.getId())) {
                this.paymentIdList.add(pay.getId());
            }
        }
    }

    /**
     * Gson's fromJson in convertExport creates instances through this constructor; sourceId starts
     * at 0 here, not at 1 as in Builder.
     */
    public MemberPay() {
    }

    public long getMoney() {
        return this.money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the field as it is, possibly null, without the lazy database query that
     * getPaymentTOList performs.
     */
    public List<MemberPayment> getMemoryPaymentTOList() {
        return paymentTOList;
    }

    public List<Long> getMemoryPaymentIdList() {
        return paymentIdList;
    }

    public List<Integer> getMemoryPayTypes() {
        return payTypes;
    }

    public long getPayMoney() {
        return this.payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public long getOrderMoney() {
        return this.orderMoney;
    }

    public void setOrderMoney(long orderMoney) {
        this.orderMoney = orderMoney;
    }

    public long getDiscountMoney() {
        return this.discountMoney;
    }

    public void setDiscountMoney(long discountMoney) {
        this.discountMoney = discountMoney;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getRepeatConfirmFlag() {
        return this.repeatConfirmFlag;
    }

    public void setRepeatConfirmFlag(int repeatConfirmFlag) {
        this.repeatConfirmFlag = repeatConfirmFlag;
    }

    public long getSmallChange() {
        return this.smallChange;
    }

    public void setSmallChange(long smallChange) {
        this.smallChange = smallChange;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getMoneyCouponMoney() {
        return this.moneyCouponMoney;
    }

    public void setMoneyCouponMoney(long moneyCouponMoney) {
        this.moneyCouponMoney = moneyCouponMoney;
    }

    public long getDishCouponMoney() {
        return this.dishCouponMoney;
    }

    public void setDishCouponMoney(long dishCouponMoney) {
        this.dishCouponMoney = dishCouponMoney;
    }

    public long getPointMoney() {
        return this.pointMoney;
    }

    public void setPointMoney(long pointMoney) {
        this.pointMoney = pointMoney;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public List<Integer> getPayTypes() {
        return this.payTypes;
    }

    public void setPayTypes(List<Integer> payTypes) {
        this.payTypes = payTypes;
    }

    public List<Long> getPaymentIdList() {
        return this.paymentIdList;
    }

    public void setPaymentIdList(List<Long> paymentIdList) {
        this.paymentIdList = paymentIdList;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<MemberPayment> getPaymentTOList() {
        // Double-checked load: the query runs outside the lock, and its result is stored only if
        // no other thread filled the field in the meantime, so concurrent first calls may both
        // query but all return the stored list once it is set.
        if (paymentTOList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Payments are looked up by orderId, so orderId must be set before the first load; a
            // non-null result stays until resetPaymentTOList or setPaymentTOList replaces it.
            List<MemberPayment> paymentTOListNew = daoSession.getMemberPaymentDao()._queryMemberPay_PaymentTOList(orderId);
            synchronized (this) {
                if(paymentTOList == null) {
                    paymentTOList = paymentTOListNew;
                }
            }
        }
        return paymentTOList;
    }

    public void setPaymentTOList(List<MemberPayment> paymentTOList) {
        this.paymentTOList = paymentTOList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPaymentTOList() {
        // Uses the same lock on this that getPaymentTOList holds while storing a loaded list.
        paymentTOList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, refresh and update all need the myDao set by __setDaoSession and throw
        // DaoException on a detached object, such as one made by Builder.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing both fields, after which delete, refresh,
        // update and a load by getPaymentTOList all throw.
        myDao = daoSession != null ? daoSession.getMemberPayDao() : null;
    }

    /**
     * Copies same-named fields from the export by writing it to JSON and parsing that as a
     * MemberPay, then sets the payment list to converted payments; any exception, including the
     * one a null export causes, is caught and the method returns null.
     */
    public static MemberPay convertExport(MemberPayExport payExport) {
        try {
            final Gson gson = MemberGsonUtils.getInstance().getGson();
            MemberPay item = gson.fromJson(gson.toJson(payExport), MemberPay.class);
            // This overrides whatever payment list the JSON copy produced; it is null when the
            // export has no payments.
            item.setPaymentTOList(convertPaymentList(payExport));
            return item;
        } catch (Exception e) {
        }
        return null;
    }

    private static List<MemberPayment> convertPaymentList(MemberPayExport payExport) {
        // Returns null rather than an empty list when the export has no payments, so
        // getMemoryPaymentTOList on the result can be null.
        if (MemberCollectionsUtil.isEmpty(payExport.getMemoryPaymentTOList())) {
            return null;
        }
        List<MemberPayment> items = new ArrayList<>();
        for (int i = 0; i < payExport.getMemoryPaymentTOList().size(); i++) {
            MemberPaymentExport export = payExport.getMemoryPaymentTOList().get(i);
            MemberPayment paymentTO = MemberPayment.convertExport(export);
            // xmType and dmType are copied onto each converted payment after
            // MemberPayment.convertExport, and the input order is kept in the result.
            paymentTO.setXmType(export.getXmType());
            paymentTO.setDmType(export.getDmType());
            items.add(paymentTO);
        }
        return items;
    }
}
