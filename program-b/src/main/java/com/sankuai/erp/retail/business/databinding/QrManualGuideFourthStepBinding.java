/*
 * Abstract binding for a guide-step layout. It exposes the step's container and hint views to
 * callers and holds a QrManualGuideFourthStepLayout as its bindable variable for a concrete
 * subclass to bind. The constructor only stores the two views, and all observation and binding
 * logic is left to that subclass.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideFourthStepLayout;

public abstract class QrManualGuideFourthStepBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected QrManualGuideFourthStepLayout stepLayout;
    public LinearLayout container;
    public TextView hintView;

    /**
     * Stores the two views after the superclass call, unless PatchProxy reports a replacement; in
     * that case the replacement runs and the body returns before either field is set.
     */
    public QrManualGuideFourthStepBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout container, TextView hintView) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), container, hintView}, this, changeQuickRedirect, false, "375dbba2f707838ba43707e021a14834", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), container, hintView}, this, changeQuickRedirect, false, "375dbba2f707838ba43707e021a14834", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        this.container = container;
        this.hintView = hintView;
    }

}
