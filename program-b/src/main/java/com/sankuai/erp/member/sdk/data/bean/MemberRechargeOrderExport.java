package com.sankuai.erp.member.sdk.data.bean;

/**
 * A stored member recharge as other modules read it (shift summaries).
 */
public class MemberRechargeOrderExport {

    private String customerId;

    private String customerName;

    private Long id;

    private long createTime;

    private long amount;

    private long bizAccid;

    private String bizAccName;

    private int payTypeId;

    private String payTypeName;

    private String poiId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getBizAccid() {
        return bizAccid;
    }

    public void setBizAccid(long bizAccid) {
        this.bizAccid = bizAccid;
    }

    public String getBizAccName() {
        return bizAccName;
    }

    public void setBizAccName(String bizAccName) {
        this.bizAccName = bizAccName;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
