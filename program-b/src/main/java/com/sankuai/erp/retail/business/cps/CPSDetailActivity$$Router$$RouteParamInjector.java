/*
 * Fills the activity's url field from the intent extra "cps_url" for the route injector, falling
 * back to the existing value when the extra is missing.
 */
package com.sankuai.erp.retail.business.cps;

import com.sankuai.routeinjector.RouteParamInjector;

public class CPSDetailActivity$$Router$$RouteParamInjector implements RouteParamInjector {
    @Override
    public void inject(Object target) {
        CPSDetailActivity activity = (CPSDetailActivity)target;
        activity.url = activity.getIntent().getExtras().getString("cps_url", activity.url);
    }
}
