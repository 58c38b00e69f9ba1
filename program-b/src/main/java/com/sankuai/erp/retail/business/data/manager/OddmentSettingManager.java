package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.base.platform.sington.LazySingleton;

/**
 * 抹零设置: the rounding mode the pay chain applies (0 none, 1 drop fen, 2 drop jiao, 3 round to
 * jiao, 4 round to yuan), one for pure cash payments and one for the other pay types, as the
 * cashier settings keep them (CashierSettings, set by the odd-setting screen and the server's
 * odd configs).
 */
public final class OddmentSettingManager {
    private static final LazySingleton<OddmentSettingManager> singleton = new LazySingleton<OddmentSettingManager>() {
        @Override
        public OddmentSettingManager create() {
            return new OddmentSettingManager();
        }
    };

    private OddmentSettingManager() {
    }

    public static OddmentSettingManager getInstance() {
        return singleton.get();
    }

    public int getCashOddmentMode() {
        return CashierSettings.getInstance().getCashOddMode();
    }

    public int getDefaultOddmentMode() {
        return CashierSettings.getInstance().getNoCashOddMode();
    }
}
