/*
 * Builds a new PayService on every call from the current passport session ID, user name and the
 * strategy config's sandbox flag, so later changes to these reach the next call.
 */
package com.sankuai.erp.base.service.pay;

import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.component.erppay.pay.service.PayService;

/**
 * pay服务持有类
 */
public final class PayServiceAccessor {

    public static PayService getPayService() {
        PayService payService = PayService.create(PassportManager.getSessionId(), "3", PassportManager
                .getUserName(), StrategyConfig.getInstance().getSandBox());
        return payService;
    }
}
