// Stand-in for the pay SDK's MerchantInfoBean: the merchant's online-pay account and its status.
package com.sankuai.paycenter.scancode.param;

public class MerchantInfoBean {
    private String merchantNo;
    private String merchantName;
    private AccountStatus accountStatus;

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public AccountStatus getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(AccountStatus accountStatus) {
        this.accountStatus = accountStatus;
    }

    /** 1 when the online-pay account is opened. */
    public static class AccountStatus {
        private int accountStatus;

        public int getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(int accountStatus) {
            this.accountStatus = accountStatus;
        }
    }
}
