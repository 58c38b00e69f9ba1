/*
 * Print hook with one method for each receipt kind: a recharge response or a refund record.
 */
package com.sankuai.erp.member.sdk.callback;

import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;

public interface IMemberRechargePrinterCallback {

    void printRecharge(BillAssetRechargeResp billAssetRechargeResp);

    void printRefund(BillAssetRefundTo billAssetRefundTo);
}
