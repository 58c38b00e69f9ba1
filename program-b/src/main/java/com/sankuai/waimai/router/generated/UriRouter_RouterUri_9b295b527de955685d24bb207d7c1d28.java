/*
 * Registers one path, "/retail/business/SplashActivity", on the handler given to init, mapped by
 * class-name string to the splash activity.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

//Generated code, do not modify

public class UriRouter_RouterUri_9b295b527de955685d24bb207d7c1d28 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        uriAnnotationHandler.register("", "", "/retail/business/SplashActivity", "com.sankuai.erp.retail.SplashActivity", false);
    }
}
