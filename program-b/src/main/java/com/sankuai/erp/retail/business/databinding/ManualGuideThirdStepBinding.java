/*
 * Abstract data-binding base for the SSID line of the third manual-guide step. It keeps the one
 * TextView that a concrete binding finds in the inflated tree, and a bindable
 * QrManualGuideThirdStepLayout reference that subclasses assign. The superclass records the root
 * and the field count before that TextView is stored.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideThirdStepLayout;

public abstract class ManualGuideThirdStepBinding extends ViewDataBinding {

    /**
     * Static hook that PatchProxy checks at the start of each method; the normal body runs only
     * when PatchProxy.isSupport reports no replacement.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public TextView ssidView;
    /**
     * Bindable so that subclass setters can announce changes; this class never reads it.
     */
    @Bindable
    protected QrManualGuideThirdStepLayout manualGuideThirdStepLayout;

    public ManualGuideThirdStepBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount,
                                       TextView ssidView) {
        super(dataBindingComponent, root, localFieldCount);
        // When a replacement is registered, the arguments go to it and the assignment below is
        // skipped, so ssidView keeps its default null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), ssidView},
                this, changeQuickRedirect, false, "1aec3c656d9ca6c90ec63311ce7948b9",
                6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class,
                        TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), ssidView},
                    this, changeQuickRedirect, false, "1aec3c656d9ca6c90ec63311ce7948b9",
                    new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class}, Void.TYPE);
            return;
        }
        this.ssidView = ssidView;
    }

}
