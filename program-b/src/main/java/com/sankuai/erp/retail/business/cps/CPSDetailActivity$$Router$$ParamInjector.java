/*
 * Copies the "cps_url" extra from the launching intent into the activity's url field, keeping the
 * field's current value when that key is absent.
 */
package com.sankuai.erp.retail.business.cps;

import com.sankuai.erp.component.router.api.ParamInjector;

public class CPSDetailActivity$$Router$$ParamInjector implements ParamInjector {
    @Override
    public void inject(Object target) {
        CPSDetailActivity activity = (CPSDetailActivity)target;
        activity.url = activity.getIntent().getExtras().getString("cps_url", activity.url);
    }
}
