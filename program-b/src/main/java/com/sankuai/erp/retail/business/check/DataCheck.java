/*
 * Saves the current server time as the first-enter time each time it is evaluated. It passes only
 * when RotaRepository counts zero pending rotas, and it is optional and non-interrupting.
 * CheckManager.prepareData reads that saved time through DailyReports.getFirstEnterTime.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.utils.DailyReports;

/**
 * @description: 检查数据信息
 */
public class DataCheck implements CheckItem {

    @Override
    public boolean isPassed() {
        DailyReports.saveFirstEnterTime(ServerTime.currentTimeMillis());
        return RotaRepository.getInstance().countPendingRotas() == 0;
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
        return "正在检查交班数据";
    }
}
