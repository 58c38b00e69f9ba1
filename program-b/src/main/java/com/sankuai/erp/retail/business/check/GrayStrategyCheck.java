/*
 * Refreshes StrategyConfig each time it is evaluated and always reports passed, optional and
 * non-interrupting. It is registered before StorageCheck, which reads
 * StrategyConfig.isCheckStorage.
 */
package com.sankuai.erp.retail.business.check;

import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.retail.business.check.core.CheckItem;

/**
 * 灰度刷新
 *
 */

public class GrayStrategyCheck implements CheckItem {
    @Override
    public boolean isPassed() {
        StrategyConfig.getInstance().refreshStrategies();
        return true;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查灰度策略";
    }
}
