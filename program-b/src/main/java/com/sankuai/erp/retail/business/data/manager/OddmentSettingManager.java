package com.sankuai.erp.retail.business.data.manager;

import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.platform.util.AppUtils;

/**
 * 抹零设置: the rounding mode the pay chain applies (0 none, 1 drop fen, 2 drop jiao, 3 round to
 * jiao, 4 round to yuan), one for pure cash payments and one for the other pay types.
 */
public final class OddmentSettingManager {
    private static final String SP_NAME = "retail_oddment_setting";
    private static final String KEY_CASH_ODDMENT_MODE = "key_cash_oddment_mode";
    private static final String KEY_DEFAULT_ODDMENT_MODE = "key_default_oddment_mode";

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
        return AppUtils.getApplication().getSharedPreferences(SP_NAME, 0).getInt(KEY_CASH_ODDMENT_MODE, 0);
    }

    public int getDefaultOddmentMode() {
        return AppUtils.getApplication().getSharedPreferences(SP_NAME, 0).getInt(KEY_DEFAULT_ODDMENT_MODE, 0);
    }
}
