/*
 * Holds a merchant's payment account as two nested public-field objects, one with bank card
 * details and one with account status. There are no methods, so callers read and write the fields
 * directly. Neither class implements Serializable.
 */
package com.sankuai.erp.retail.business.data.bean.pay;

/**
 * The outer object only links the two parts, and either reference may be null if the source left
 * it out.
 */
public class MerchantInfoResponse {
    /**
     * 商家账户信息 json对象
     */
    public AccountInfo accountInfo;
    /**
     * 账户状态 json对象
     */
    public AccountStatus accountStatus;

    /**
     * 银行卡返回信息
     */
    public static class AccountInfo {
        /**
         * 银行卡认证名称(银行卡别名)
         */
        public String accountName;
        /**
         * 银行卡身份证号码
         */
        public String accountPersonIdCode;
        /**
         * 支付宝手续费费率（万）
         */
        public int aliRate;
        /**
         * 0:对私，1：对公
         */
        public int bankAccountType;
        /**
         * 开户市
         */
        public String bankBranchCity;
        /**
         * 总行支行
         */
        public String bankBranchName;
        /**
         * No comment or flag logic is attached here; like the other fields, it is a plain value.
         */
        public String bankBranchProvince;
        /**
         * 银行名称
         */
        public String bankName;
        /**
         * 银行卡号
         */
        public String cardNo;
        /**
         * 开户人身份证类型:0：表示身份证, 1 表示 港澳台身份证
         */
        public int identityType;
        /**
         * 是否修改过信息
         */
        public boolean modified;
        /**
         * These boolean fields carry names that match the value fields above, but nothing in this
         * class sets or reads them. Whatever fills the object has to keep each flag consistent
         * with its value.
         */
        public boolean setAccountName;
        public boolean setAccountPersonIdCode;
        public boolean setAliRate;
        public boolean setBankAccountType;
        public boolean setBankBranchCity;
        public boolean setBankBranchName;
        public boolean setBankBranchProvince;
        public boolean setBankName;
        public boolean setCardNo;
        public boolean setIdentityType;
        public boolean setModified;
        public boolean setWxRate;

        /**
         * 微信手续费费率（万）
         */
        public int wxRate;
    }

    /**
     * Holds the status code, merchant id and rejection reason. It has its own set flags, which
     * follow the same pattern as AccountInfo.
     */
    public static class AccountStatus {
        /**
         * 账户状态(0:未启用， 1：启用, 2 :待激活  3：激活驳回 4: 激活 5: 资料填写完整待提交 6：资料填写驳回待提交)
         */
        public int accountStatus;
        public int merchantAbbr;
        /**
         * 商家ID
         */
        public long merchantId;
        /**
         * 原因：如果激活驳回这里显示驳回理由
         */
        public String reason;
        /**
         * Like the AccountInfo flags, these are independent booleans that this class never
         * updates.
         */
        public boolean setAccountStatus;
        public boolean setMerchantAbbr;
        public boolean setMerchantId;
        public boolean setReason;
    }
}
