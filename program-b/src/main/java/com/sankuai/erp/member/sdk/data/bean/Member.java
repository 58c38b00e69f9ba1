/*
 * Holds one member record as public fields; AllMember gathers these in its members list. The
 * nested memberAssets and memberDetail objects stay null until assigned, so readers must check
 * them before use.
 */
package com.sankuai.erp.member.sdk.data.bean;

public class Member {

    public String tenantId;
    public String poiId;

    public String creator;
    public String modifier;
    public long createdTime;
    public long modifyTime;

    public String number;
    public String levelName;
    public String customerId;

    public String customerName;
    public String mobile;
    public String wechatNo;
    public String planId;

    /**
     * payMoney and payNum are long, while balance further down is an int, so balance only holds
     * values up to Integer.MAX_VALUE.
     */
    public long payMoney;
    public long payNum;
    public long point;
    public int customerType;
    public int payType;
    public int discount;
    public int status;
    public int balance;
    public int type;
    public int levelId;
    public int levelSort;
    public String campaignDesc;
    public boolean canSwitch;//会员转级时,该标识为true时会员可以进行转级操作
    public boolean useMemberPrice;//是否是会员价
    public MemberAssets memberAssets;   // 会员资产
    public MemberDetail memberDetail;//会员详细信息,会员转级发起会员搜索会返回该字段

}
