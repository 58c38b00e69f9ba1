/*
 * Copies the "changeLog" and "forceUpdate" intent extras of an UpdateActivity, passed in as a
 * plain Object, into that activity's public fields. Each read uses the field's current value as
 * the default. A missing key therefore leaves the field unchanged rather than resetting it.
 */
package com.sankuai.erp.base.service.update.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.component.router.api.ParamInjector;

public class UpdateActivity$$Router$$ParamInjector implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UpdateActivity$$Router$$ParamInjector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19920a8ca603875d59f3799bfd8714ef", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19920a8ca603875d59f3799bfd8714ef", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        // If a patch exists for inject, it handles the call and no fields are written here.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "40d0f7ee983c49908ce71661d4266d47", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "40d0f7ee983c49908ce71661d4266d47", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The cast assumes the target is an UpdateActivity; any other object throws
        // ClassCastException before anything is read.
        UpdateActivity activity = (UpdateActivity) target;
        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        // For example, with no "changeLog" extra and a null field, getString returns null and the
        // field stays null.
        Object changeLog = extras.getString("changeLog", activity.changeLog);
        activity.changeLog = (java.lang.String) changeLog;

        // The boolean is boxed into an Object and unboxed again, so the field keeps exactly the
        // value that was read.
        Object forceUpdate = extras.getBoolean("forceUpdate", activity.forceUpdate);
        activity.forceUpdate = (boolean) forceUpdate;
    }
}
