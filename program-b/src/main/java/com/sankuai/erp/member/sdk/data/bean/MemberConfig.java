/*
 * Collects the settings the member SDK is given: a directory and byte size for the web request
 * cache, host callbacks for order data and recharge receipt printing, and the supported payment
 * types. Each field is stored and returned through a plain getter and setter, with no defaults or
 * checks, so every field stays null until its setter runs. netCacheSize is a boxed Long, so unlike
 * a primitive it can also be null.
 */
package com.sankuai.erp.member.sdk.data.bean;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IMemberOrderCallback;
import com.sankuai.erp.member.sdk.callback.IMemberRechargePrinterCallback;

import java.util.List;

public class MemberConfig {

    private String netCacheDir; // 用于web请求的缓存目录
    private Long netCacheSize;    // 用于web请求的缓存大小 ， 单位为字节
    private IMemberOrderCallback memberOrderCallback; // 会员sdk和业务的交互类   e.g. 从业务模块获取订单信息
    private List<PayType> payTypes; // 会员SDK支持的支付方式
    private IMemberRechargePrinterCallback rechargeTicketPrinter; // 会员SDK打印会员充值小票

    public String getNetCacheDir() {
        return netCacheDir;
    }

    public void setNetCacheDir(String netCacheDir) {
        this.netCacheDir = netCacheDir;
    }

    public Long getNetCacheSize() {
        return netCacheSize;
    }

    public void setNetCacheSize(Long netCacheSize) {
        this.netCacheSize = netCacheSize;
    }

    public IMemberOrderCallback getMemberOrderCallback() {
        return memberOrderCallback;
    }

    public void setMemberOrderCallback(IMemberOrderCallback memberOrderCallback) {
        this.memberOrderCallback = memberOrderCallback;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this configuration.
     */
    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
    }

    public IMemberRechargePrinterCallback getRechargeTicketPrinter() {
        return rechargeTicketPrinter;
    }

    public void setRechargeTicketPrinter(IMemberRechargePrinterCallback rechargeTicketPrinter) {
        this.rechargeTicketPrinter = rechargeTicketPrinter;
    }
}
