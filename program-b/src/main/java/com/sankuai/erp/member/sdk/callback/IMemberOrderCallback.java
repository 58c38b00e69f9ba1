/*
 * The three constants are the codes isFinished answers with; both methods take a share bill id.
 */
package com.sankuai.erp.member.sdk.callback;

/**
 * 判断会员充值订单是否存在
 */
public interface IMemberOrderCallback {

    // MemberOrder interface
    int ORDER_ERROR = 2;
    int ORDER_FINISHED = 1;
    int ORDER_NOTEXISTS = 0;

    //根据LocalOrderId判断订单是否存在
    int isFinished(String shareBillId);

    void deleteOrderByLocalId(String shareBillId);
}
