/*
 * Registers seven paths for the web page, account binding, registration, update and developer
 * screens. Each path is mapped to an activity class named by a string. Every call has the same
 * empty first two arguments and the same false flag, and none adds an interceptor. Registration
 * happens only when init is called with a handler.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

//Generated code, do not modify

public class UriRouter_RouterUri_6c919b63c8023f4a469a8ab6071c7c85 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        uriAnnotationHandler.register("", "", "/retail/web", "com.sankuai.erp.base.service.knb.activity.KNBActivity", false);
        uriAnnotationHandler.register("", "", "/retail/bind/tip", "com.sankuai.erp.base.service.passport.activity.BindTipActivity", false);
        uriAnnotationHandler.register("", "", "/retail/register", "com.sankuai.erp.base.service.passport.activity.RegisterActivity", false);
        // "/retail/update/freeze" and "/retail/update" are separate entries with separate target
        // classes.
        uriAnnotationHandler.register("", "", "/retail/update/freeze", "com.sankuai.erp.base.service.update.activity.ForceUpdateFreezeActivity", false);
        uriAnnotationHandler.register("", "", "/retail/update", "com.sankuai.erp.base.service.update.activity.UpdateActivity", false);
        // The two developer paths point to two different activity classes.
        uriAnnotationHandler.register("", "", "/retail/developer/DeveloperActivity", "com.sankuai.erp.base.service.developer.activity.DeveloperActivity", false);
        uriAnnotationHandler.register("", "", "/retail/developer/DeveloperCaptureActivity", "com.sankuai.erp.base.service.developer.activity.DeveloperCaptureActivity", false);
    }
}
