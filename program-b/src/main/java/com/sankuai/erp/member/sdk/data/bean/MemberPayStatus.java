/*
 * Two payment status codes as constants; the private constructor blocks instances.
 */
package com.sankuai.erp.member.sdk.data.bean;

/**
 * 支付状态变更所需要的数据结构
 */
public final class MemberPayStatus {
    public static final int PAY_STATUS_LOADING = 1;
    public static final int PAY_STATUS_SUCCESS = 2;
    private MemberPayStatus() {

    }
}
