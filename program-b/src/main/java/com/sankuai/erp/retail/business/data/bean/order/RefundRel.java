package com.sankuai.erp.retail.business.data.bean.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * desc : 退货订单和原订单的关系
 */

public class RefundRel implements Serializable {

    /**
     * 原始订单id
     */
    @Expose
    public String originLocalId;

    /**
     * 原始设备id
     */
    @Expose
    public String originDeviceId;

}
