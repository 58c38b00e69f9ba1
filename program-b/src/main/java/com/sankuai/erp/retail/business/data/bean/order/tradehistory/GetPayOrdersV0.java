package com.sankuai.erp.retail.business.data.bean.order.tradehistory;

import java.util.List;

/**
 * 请求参数（获取支付订单列表）
 *
 */
public class GetPayOrdersV0 {

    /** 创建时间开始（时间戳） */
    public long beginDate;

    /** 创建时间截止（时间戳） */
    public long endDate;

    /** 页码 */
    public int pageNo;

    /** 分页大小 */
    public int pageSize;

    /** 支付方式，条件 */
    public List<Integer> payTypeList;

    /** 支付状态，条件 */
    public List<Integer> statusList;
}
