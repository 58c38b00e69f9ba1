/*
 * Holds the member attached to an order, serializable by Java and by Gson. Ids, audit and sync
 * fields are carried as given. balance and point lack @Expose, so a Gson instance limited to
 * exposed fields neither reads nor writes them, and they start at -1. getMobile hands out a masked
 * number rather than the stored one.
 */
package com.sankuai.erp.retail.business.data.bean.order;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.sankuai.erp.base.platform.util.NumberUtils;

import java.io.Serializable;

/**
 * 订单会员信息.
 */

public class OrderVip implements Serializable {
    private static final long serialVersionUID = 8680429428061752503L;

    @Expose
    private String localOrderId;        //本地订单号
    @Expose
    private long vipId;                 //会员id
    @Expose
    private String vipNo;               //会员号
    @Expose
    private String name;                //会员姓名
    @Expose
    private String mobile;              //电话

    @Expose
    private String billId;              //会员单id
    @Expose
    private long   createdTime;         //创建时间
    @Expose
    private long   creator;             //创建人id
    @Expose
    private long   modifyTime;          //最后修改时间
    @Expose
    private long   modifier;            //最后修改人id
    @Expose
    private long   syncTime;            //同步时间

    /**
     * Gson builds objects through the no-argument constructor, so -1 survives there, letting
     * callers tell a balance never supplied apart from a real 0. The full constructor and
     * setBalance replace it.
     */
    private long balance = -1;    //会员余额
    /**
     * Uses the same -1 convention as balance.
     */
    private long point = -1;      //会员积分

    public OrderVip() {}

    /**
     * Besides setBalance and setPoint, this constructor is the only way balance and point get
     * values other than -1.
     */
    public OrderVip(String localOrderId, long vipId, String vipNo, String name, String mobile, String billId,
                    long createdTime, long creator, long modifyTime, long modifier, long syncTime,
                    long balance, long point) {
        this.localOrderId = localOrderId;
        this.vipId = vipId;
        this.vipNo = vipNo;
        this.name = name;
        this.mobile = mobile;
        this.billId = billId;
        this.createdTime = createdTime;
        this.creator = creator;
        this.modifyTime = modifyTime;
        this.modifier = modifier;
        this.syncTime = syncTime;
        this.balance = balance;
        this.point = point;
    }

    public String getLocalOrderId() {
        return localOrderId;
    }

    public void setLocalOrderId(String localOrderId) {
        this.localOrderId = localOrderId;
    }

    public long getVipId() {
        return vipId;
    }

    public void setVipId(long vipId) {
        this.vipId = vipId;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        // TextUtils.isEmpty covers both null and "", so callers get null rather than an empty
        // string.
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        // Masks on every read while the field keeps the raw number, so Gson still writes the
        // unmasked value, and setMobile(getMobile()) would overwrite it with the masked one.
        return NumberUtils.maskPhoneNumber(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getModifier() {
        return modifier;
    }

    public void setModifier(long modifier) {
        this.modifier = modifier;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getPoint() {
        return point;
    }

    public void setPoint(long point) {
        this.point = point;
    }
}
