/*
 * Maps the base-service paths for updates, web pages, registration, binding tips and developer
 * screens to their activity classes; MasterRouteTable merges these entries with the other modules'
 * routes.
 */
package com.sankuai.erp.component.router.generated;

import com.sankuai.erp.base.service.developer.activity.DeveloperActivity;
import com.sankuai.erp.base.service.developer.activity.DeveloperCaptureActivity;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.base.service.passport.activity.BindTipActivity;
import com.sankuai.erp.base.service.passport.activity.RegisterActivity;
import com.sankuai.erp.base.service.update.activity.ForceUpdateFreezeActivity;
import com.sankuai.erp.base.service.update.activity.UpdateActivity;

import java.util.HashMap;

public class ServiceRouteTable extends HashMap<String, Class<?>> {


    public ServiceRouteTable() {
        // /retail/update and /retail/update/freeze are separate keys; a HashMap match is exact, so
        // the shorter path does not act as a prefix of the longer one.
        put("/retail/update", UpdateActivity.class);
        put("/retail/web", KNBActivity.class);
        put("/retail/developer/DeveloperActivity", DeveloperActivity.class);
        put("/retail/register", RegisterActivity.class);
        put("/retail/update/freeze", ForceUpdateFreezeActivity.class);
        put("/retail/bind/tip", BindTipActivity.class);
        put("/retail/developer/DeveloperCaptureActivity", DeveloperCaptureActivity.class);
    }
}
