/*
 * Holds one shop's payment settings: sync, Alipay and WeChat Pay flags, a discount, auto-accept,
 * notify and other flags, and two account strings. The shop id is fixed at construction and every
 * other field has a setter, with setSyncEnabled limited to this package. equals compares only the
 * discount and the flags other than sync, so two objects with different shop ids or accounts can
 * be equal. clone copies every field except syncEnabled.
 */
package com.ixsalia.pos.industry.weiorder;

public class PaySettings {
    public PaySettings(String shopId){
        this.shopId = shopId;
    }
    private final String shopId;
    /**
     * Any copy made by clone leaves this false, because clone does not carry it over.
     */
    private boolean syncEnabled = false;
    private boolean alipayEnabled = false;
    private boolean wechatPay = false;
    /**
     * Starts at 100, and equals compares it with exact double inequality, so 100.0 and 99.99999
     * count as different.
     */
    private double discount = 100D;
    private boolean tddEnabled = true;
    private boolean autoAccept = true;
    private String alipayAccount = "";
    private String wechatAccount="";
    private boolean notifyEnabled = true;
    private boolean lqkWechatAccount = true;

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public void setAlipayAccount(String account){
        alipayAccount = account;
    }

    /**
     * Checks the fields one by one and returns false at the first difference. shopId, syncEnabled,
     * alipayAccount and wechatAccount are never compared, so settings for another shop are equal
     * when only those fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }

        if(!(o instanceof PaySettings)){
            return false;
        }

        PaySettings paySettings = (PaySettings)o;
        if(this.alipayEnabled != paySettings.alipayEnabled){
            return false;
        }
        if(this.tddEnabled != paySettings.tddEnabled){
            return false;
        }
        if(this.autoAccept != paySettings.autoAccept){
            return false;
        }
        if(this.wechatPay != paySettings.wechatPay){
            return false;
        }
        if(this.discount != paySettings.discount){
            return false;
        }
        if(this.notifyEnabled != paySettings.notifyEnabled){
            return false;
        }
        if(this.lqkWechatAccount != paySettings.lqkWechatAccount){
            return false;
        }
        return true;
    }

    public double getDiscount() {
        return discount;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public boolean getWechatPay() {
        return wechatPay;
    }


    public boolean isLqkWechatAccount() {
        return lqkWechatAccount;
    }

    public boolean isAlipayEnabled() {
        return alipayEnabled;
    }

    public void setAlipayEnabled(boolean alipayEnabled) {
        this.alipayEnabled = alipayEnabled;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public boolean isTddEnabled() {
        return tddEnabled;
    }

    public boolean isSyncEnabled(){
        return syncEnabled;
    }

    void setSyncEnabled(boolean enabled){
        this.syncEnabled = enabled;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public void setNotifyEnabled(boolean enabled){
        notifyEnabled = enabled;
    }

    public boolean isNotifyEnabled(){
        return notifyEnabled;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }
    public void setLqkWechatAccount(boolean use) {
        lqkWechatAccount = use;
    }

    public void setWechatAccount(String account){
        wechatAccount = account;
    }

    public void setWechatPay(boolean wechatPay) {
        this.wechatPay = wechatPay;
    }
    public void setTddEnabled(boolean enabled){
        tddEnabled = enabled;
    }

    /**
     * Builds a fresh instance through the constructor instead of Object.clone and copies the
     * fields by hand. The account strings are shared references, and Java strings cannot change;
     * syncEnabled stays at its default of false.
     */
    @Override
    public PaySettings clone() {
        PaySettings result = new PaySettings(shopId);
        result.tddEnabled = tddEnabled;
        result.autoAccept = autoAccept;
        result.alipayEnabled = alipayEnabled;
        result.wechatPay = wechatPay;
        result.discount = discount;
        result.alipayAccount = alipayAccount;
        result.wechatAccount = wechatAccount;
        result.notifyEnabled = notifyEnabled;
        result.lqkWechatAccount = lqkWechatAccount;
        return result;
    }
}
