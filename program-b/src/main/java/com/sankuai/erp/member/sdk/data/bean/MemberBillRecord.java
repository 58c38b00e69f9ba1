/*
 * Turns one member ledger entry into display strings. type chooses between the balance ledger and
 * the points ledger, and subType chooses the label and remark text within that ledger. The ...Str
 * methods all read the same fields and return an empty string or "未知类型" for codes they do not
 * know. Balance values go through MemberPriceUtils as cents, while points print as plain integers.
 * The "after" value is computed as the before value plus the signed change.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;

@SuppressWarnings("unused")
public class MemberBillRecord {
    /**
     * getRemark compares type against the literal 1 instead of this constant, so the two must stay
     * equal.
     */
    private static final int TYPE_ASSET = 1;
    private static final int TYPE_POINT = 2;

    public long billId;// 账单Id

    public long poiId;// 门店Id

    /**
     * Private with no accessor, so only the label methods in this class read it.
     */
    private int subType;// 交易明细类型
    public String memberNo;// 会员编号

    public long customerId;// 会员ID

    public int type;// 交易类型，1-储值交易，2积分交易

    public long opTime;

    /**
     * Private, unlike pointBefore, and read only by getPreOperationStr and getAfterOperationStr.
     */
    private long assetBefore; //交易前储值余额

    public long pointBefore; //交易前积分值

    public long assetDeposite; //押金储值余额，单位为分

    public long assetGrant; //赠送储值余额，单位为分

    public String remark;// 备注

    public long assetAmt; //储值余额交易量，单位为分

    public long pointAmt; //积分交易量（整数）

    public long canRefund;

    /**
     * True only when canRefund is exactly 1; 0, 2 or any other number counts as not refundable.
     * Sharing the field's name is legal because Java keeps fields and methods in separate
     * namespaces.
     */
    public boolean canRefund() {
        return this.canRefund==1;
    }

    /**
     * Uses the same test as canRefund() and returns an empty string, not null, when the entry is
     * not refundable.
     */
    public String getRefundStr() {
        if(this.canRefund==1)
            return "撤销";
        else return "";
    }

    public String getTypeStr() {
        if (type == TYPE_ASSET) {
            return "余额";
        } else if (type == TYPE_POINT) {
            return "积分";
        } else return "未知类型";
    }

    /**
     * Only balance entries are rewritten. subType 102 blanks the remark, and 202 to 204 replace it
     * with the same refund text, while every other subType and every points entry return the
     * stored remark. The unbraced if covers only the switch. Reading the public remark field
     * directly skips this rewriting.
     */
    public String getRemark() {
        String remark =this.remark;
        if(type==1)
        switch (subType) {
            case 101:
                break;
            case 102:
                remark = "";
                break;
            case 201:
                break;
            case 202:
                remark = "储值退款";
                break;
            case 203:
                remark = "储值退款";
                break;
            case 204:
                remark = "储值退款";
                break;
            case 401:
                break;
            case 402:
                break;
            default:

        }
        return remark;
    }

    /**
     * Starts from "未知类型" and overwrites it only for known codes. For example, type 1 with subType
     * 203 gives "全额退充值". Type 2 with subType 115 misses getPointTypeDesc, falls through to
     * getPointTypeDesc2 and gives "会员升级奖励". Type 3 keeps the default.
     */
    public String getSubTypeStr() {
        String subTypeStr = "未知类型";

            if (type == TYPE_ASSET) {

                switch (subType) {
                    case 101:
                        subTypeStr = "储值消费";
                        break;
                    case 102:
                        subTypeStr = "储值退款";
                        break;
                    case 201:
                        subTypeStr = "充值";
                        break;
                    case 202:
                        subTypeStr = "充值退款";
                        break;
                    case 203:
                        subTypeStr = "全额退充值";
                        break;
                    case 204:
                        subTypeStr= "注销退充值";
                        break;
                    case 401:
                        subTypeStr= "手动调整";
                        break;
                    case 402:
                        subTypeStr= "手动调整";
                        break;

                    default:
                        break;

                }
            } else if (type == TYPE_POINT) {
                subTypeStr= getPointTypeDesc(subTypeStr);
            }
        return subTypeStr;
    }

    /**
     * Covers the point codes 101 to 204 and passes every other code on to getPointTypeDesc2, with
     * the default still in subTypeStr.
     */
    private String getPointTypeDesc(String subTypeStr) {
        if (subType == 101) {
            subTypeStr = "积分抵现";
        } else if (subType == 102) {
            subTypeStr = "消费积分抵扣撤销";
        } else if (subType == 201) {
            subTypeStr = "积分兑换商品";
        } else if (subType == 202) {
            subTypeStr = "积分兑换商品撤销";
        } else if (subType == 203) {
            subTypeStr = "积分兑换实物礼品";
        } else if (subType == 204) {
            subTypeStr = "积分兑换实物礼品撤销";
        } else {
            subTypeStr = getPointTypeDesc2(subTypeStr);
        }
        return subTypeStr;
    }

    /**
     * Covers 111 to 116, 119, 401 and 402; any other code, such as 117, returns the passed-in
     * default unchanged.
     */
    private String getPointTypeDesc2(String subTypeStr) {
        if (subType == 111) {

            subTypeStr = "积分奖励";
        } else if (subType == 112) {

            subTypeStr = "消费积分奖励撤销";
        } else if (subType == 113) {

            subTypeStr = "充值奖励";
        } else if (subType == 114) {

            subTypeStr = "充值奖励撤销";
        } else if (subType == 115) {

            subTypeStr = "会员升级奖励";
        } else if (subType == 116) {

            subTypeStr = "会员降级撤销";
        } else if (subType == 119) {
            subTypeStr = "会员开卡奖励";
        } else if (subType == 401) {

            subTypeStr = "手动调整";
        } else if (subType == 402) {

            subTypeStr = "手动调整";
        }
        return subTypeStr;
    }


    /**
     * Shows the value before the entry: balance entries format the cents in assetBefore through
     * MemberPriceUtils, points entries print pointBefore, and any other type gives an empty
     * string.
     */
    public String getPreOperationStr() {
        if (type == TYPE_ASSET) {
            return MemberPriceUtils.convertCentToYuanWithSymbol(assetBefore, false);
        } else if (type == TYPE_POINT) {
            return convertPointToStr(pointBefore);
        } else return "";
    }

    /**
     * Builds the sign by hand, so -5 gives "-5", 7 gives "7", and zero has no sign.
     */
    private String convertPointToStr(long num) {
        if (num < 0)
            return "-" + Math.abs(num);
        else return String.valueOf(num);
    }
    /**
     * Adds a plus sign for gains: 30 gives "+30", -30 gives "-30" and 0 gives "0".
     */
    private String convertPointToStrWithSymbol(long num) {
        if (num < 0)
            return "-" + Math.abs(num);
        else if (num>0)
            return "+" + num;
        else return String.valueOf(num);
    }

    /**
     * A recharge (201) or recharge refund (202) with a nonzero grant part shows two lines. For
     * example, assetDeposite 10000 and assetGrant 2000 give the formatted 10000, a line break,
     * then the formatted 2000 followed by "( 赠 )". Every other balance entry shows only assetAmt.
     */
    public String getOperationStr() {
        if (type == TYPE_ASSET) {

            if (assetGrant != 0&& (subType==201||subType==202))
                return MemberPriceUtils.convertCentToYuanWithPositiveSymbol(assetDeposite, false)+"\n"+MemberPriceUtils.convertCentToYuanWithPositiveSymbol(assetGrant, false) + "( 赠 )";
            else return MemberPriceUtils.convertCentToYuanWithPositiveSymbol(assetAmt, false);

        } else if (type == TYPE_POINT) {
            return convertPointToStrWithSymbol(pointAmt);
        } else return "";
    }

    /**
     * Adds the change to the before value. For example, assetBefore 5000 and assetAmt -1200 format
     * 3800 cents, and pointBefore 80 with pointAmt 20 gives "100".
     */
    public String getAfterOperationStr() {
        if (type == TYPE_ASSET) {
            return MemberPriceUtils.convertCentToYuanWithSymbol(assetBefore + assetAmt, false);

        } else if (type == TYPE_POINT) {
            return convertPointToStr(pointBefore + pointAmt);
        } else return "";
    }

}
