/*
 * Handles pay_config push instructions: on a changed type it reloads the supported pay types from
 * the pay service and stores them in PayTypeManager. When the account is not active it first
 * fetches merchant info and reloads after that request ends. PayConfigRefreshAction and
 * PayConfigErrorAction call back into onMerchantInfo or onLoadFailure, and both lead to the same
 * reload.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.service.bus.Observables;
import com.sankuai.erp.base.service.pay.PayServiceAccessor;
import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.component.erppay.pay.interf.PayCallback;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.guide.PayGuideManager;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

import java.util.List;

public class PayConfigPushHandler implements InstructionHandler.ModuleHandler {

    public PayConfigPushHandler() {
    }

    public static void register() {
        InstructionHandler.registerModule("pay_config", PayConfigPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        // Any type other than changed, including null, is ignored.
        if (!TextUtils.equals("changed", type)) {
            return;
        }

        // 账户可用时直接刷新支付方式，否则等商户信息请求结束后再刷新
        if (PayGuideManager.isAccountActive()) {
            loadPayTypes();
        } else {
            // The merchant info itself is never read; success and error both end in loadPayTypes,
            // so the reload waits for the request to finish either way.
            PayGuideManager.fetchMerchantInfo()
                    .subscribe(Observables.<MerchantInfoBean>create(new PayConfigRefreshAction(this),
                            new PayConfigErrorAction(this)));
        }
    }

    public final void onMerchantInfo(MerchantInfoBean merchantInfoBean) {
        loadPayTypes();
    }

    public final void onLoadFailure(Throwable throwable) {
        loadPayTypes();
    }

    private void loadPayTypes() {
        // 与PayService通信，请求支持的支付通道
        PayServiceAccessor.getPayService().loadPayTypes(new PayCallback<List<PayType>>() {
            @Override
            public void onSuccess(List<PayType> payTypes) {
                updatePayTypes(payTypes);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            private void updatePayTypes(List<PayType> payTypes) {
                PayTypeManager.getInstance().setPayTypes(payTypes);
            }
        });
    }
}
