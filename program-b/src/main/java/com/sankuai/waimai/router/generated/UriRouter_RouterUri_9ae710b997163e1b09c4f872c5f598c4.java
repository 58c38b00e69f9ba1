/*
 * Registers ten business-module paths on the handler given to init, each mapped to an activity
 * class named by a string. The paths do not all share the /retail/business/ prefix: stock, goods
 * and cps screens are registered here too. Only the main screen entry passes an interceptor as an
 * extra argument. All other calls share the same empty first two arguments and false flag.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.erp.base.service.interceptors.router.UpdateRouteInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

//Generated code, do not modify

public class UriRouter_RouterUri_9ae710b997163e1b09c4f872c5f598c4 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        uriAnnotationHandler.register("", "", "/retail/business/RotaHistoryActivity", "com.sankuai.erp.retail.business.activity.RotaHistoryActivity", false);
        // A new UpdateRouteInterceptor is created on every init call and attached only to this
        // path.
        uriAnnotationHandler.register("", "", "/retail/business/MainActivity", "com.sankuai.erp.retail.business.activity.MainActivity", false, new UpdateRouteInterceptor());
        uriAnnotationHandler.register("", "", "/retail/business/RotaDetailActivity", "com.sankuai.erp.retail.business.activity.RotaDetailActivity", false);
        uriAnnotationHandler.register("", "", "/retail/business/SndScreenSettingActivity", "com.sankuai.erp.retail.business.activity.SndScreenSettingActivity", false);
        // This path lies outside the /retail/business/ prefix but is still registered by this
        // initializer.
        uriAnnotationHandler.register("", "", "/retail/cps", "com.sankuai.erp.retail.business.cps.CPSDetailActivity", false);
        uriAnnotationHandler.register("", "", "/retail/business/CashierSettingActivity", "com.sankuai.erp.retail.business.cashier.activity.CashierSettingActivity", false);
        uriAnnotationHandler.register("", "", "/retail/stock/StockHomeActivity", "com.sankuai.erp.retail.business.stock.activity.StockHomeActivity", false);
        uriAnnotationHandler.register("", "", "/retail/goods/GoodsHomeActivity", "com.sankuai.erp.retail.business.goods.activity.GoodsHomeActivity", false);
        uriAnnotationHandler.register("", "", "/retail/business/HardwareSettings", "com.sankuai.erp.retail.business.hardware.activity.HardwareSettingsActivity", false);
        // Lookups use this path text exactly as written, even though it differs from the target
        // class name.
        uriAnnotationHandler.register("", "", "/retail/business/OriginalRefundFragment", "com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity", false);
    }
}
