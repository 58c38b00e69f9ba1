/*
 * Fills an UpdateActivity's changeLog and forceUpdate fields from its intent extras, for callers
 * that use the RouteParamInjector interface. It uses the same keys, defaults and order as the
 * ParamInjector in this package. Absent extras keep the values the fields already hold.
 */
package com.sankuai.erp.base.service.update.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.routeinjector.RouteParamInjector;

public class UpdateActivity$$Router$$RouteParamInjector implements RouteParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateActivity$$Router$$RouteParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8488827f826cf43f1be12f90177d2cc2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8488827f826cf43f1be12f90177d2cc2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        // A matching patch takes over injection entirely, and the return skips the copying below.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "21f05153bc3ee3fcda12c79d495a35ce", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "21f05153bc3ee3fcda12c79d495a35ce", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The target must be the UpdateActivity whose intent carries the extras; a different type
        // fails at this cast.
        UpdateActivity activity = (UpdateActivity) target;
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        Object changeLog = extras.getString("changeLog", activity.changeLog);
        activity.changeLog = (java.lang.String) changeLog;

        // If "forceUpdate" is absent, the field keeps its prior value, which is false for a
        // freshly created activity.
        Object forceUpdate = extras.getBoolean("forceUpdate", activity.forceUpdate);
        activity.forceUpdate = (boolean) forceUpdate;
    }
}
