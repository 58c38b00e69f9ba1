// Stand-in for the pay SDK's callback: told when getting a trade number, paying and cancelling
// start and end. The SDK's commands report under the second set of names, which hand on to the first.
package com.sankuai.paycenter.scancode.interfaces;

import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

public interface OnlinePayCallback {
    void onGetTradeNoStart(OnlinePaySdkParam param);

    void onGetTradeNoEnd(OnlinePaySdkParam param);

    void onOnlinePayStart(OnlinePaySdkParam param);

    void onOnlinePayEnd(int errorCode, OnlinePaySdkParam param);

    void onCancelPayStart(OnlinePaySdkParam param);

    void onCancelPayEnd(OnlinePaySdkParam param);

    default void onGetTradeNoResult(OnlinePaySdkParam param) {
        onGetTradeNoEnd(param);
    }

    default void onPayStart(OnlinePaySdkParam param) {
        onOnlinePayStart(param);
    }

    default void onPayResult(int errorCode, OnlinePaySdkParam param) {
        onOnlinePayEnd(errorCode, param);
    }

    default void onCancelPayResult(OnlinePaySdkParam param) {
        onCancelPayEnd(param);
    }
}
