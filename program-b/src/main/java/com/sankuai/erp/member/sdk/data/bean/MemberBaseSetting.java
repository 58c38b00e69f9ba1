package com.sankuai.erp.member.sdk.data.bean;

import java.util.List;

/**
 * 会员基础设置
 *
 */
@SuppressWarnings("unused")
public class MemberBaseSetting {
    /**
     * 手机号
     */
    public String phone;

    /**
     * 门店名称
     */
    public String poiName;

    /**
     * 会员权益说明
     */
    public String privilegeDesc;

    /**
     * 会员使用须知
     */
    public String useNotice;

    /**
     * 租户logo
     */
    public String tenantLogo;

    // 会员开卡渠道
    public List<String> openCardInfo = null;
}
