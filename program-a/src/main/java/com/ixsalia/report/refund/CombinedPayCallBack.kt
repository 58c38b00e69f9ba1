/*
 * Joins the online-pay and pay-result callback contracts in one type.
 */
package com.ixsalia.report.refund

interface CombinedPayCallBack

    : OnlinePayCallBack, PayResultCallBack
