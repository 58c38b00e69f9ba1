/*
 * Maps the business module's route path strings to the activity classes they open, filling the map
 * in the constructor so each new instance holds the same ten entries; MasterRouteTable copies them
 * into its combined table with putAll.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.activity.RotaDetailActivity;
import com.sankuai.erp.retail.business.activity.RotaHistoryActivity;
import com.sankuai.erp.retail.business.activity.SndScreenSettingActivity;
import com.sankuai.erp.retail.business.cashier.activity.CashierSettingActivity;
import com.sankuai.erp.retail.business.cps.CPSDetailActivity;
import com.sankuai.erp.retail.business.goods.activity.GoodsHomeActivity;
import com.sankuai.erp.retail.business.hardware.activity.HardwareSettingsActivity;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity;
import com.sankuai.erp.retail.business.stock.activity.StockHomeActivity;

import java.util.HashMap;

public class BusinessRouteTable extends HashMap<String, Class<?>> {


    /**
     * Keys are compared with String.equals, so a path must match exactly, including case and the
     * leading slash; the key text need not match the class name, as the OriginalRefundFragment
     * path shows.
     */
    public BusinessRouteTable() {
        put("/retail/business/OriginalRefundFragment", OriginalRefundActivity.class);
        put("/retail/business/CashierSettingActivity", CashierSettingActivity.class);
        put("/retail/cps", CPSDetailActivity.class);
        put("/retail/stock/StockHomeActivity", StockHomeActivity.class);
        put("/retail/business/HardwareSettings", HardwareSettingsActivity.class);
        put("/retail/business/SndScreenSettingActivity", SndScreenSettingActivity.class);
        put("/retail/business/MainActivity", MainActivity.class);
        put("/retail/business/RotaDetailActivity", RotaDetailActivity.class);
        put("/retail/goods/GoodsHomeActivity", GoodsHomeActivity.class);
        put("/retail/business/RotaHistoryActivity", RotaHistoryActivity.class);
    }
}
