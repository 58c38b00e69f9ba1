package com.sankuai.erp.retail.business.abacus.bean;

/**
 * Description: 金算盘公众号数据（queryWXList 返回的列表项，unbind 的请求体）
 */
public class GoldAbacusWxData {
}
