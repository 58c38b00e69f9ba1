/*
 * Holds three TextView fields of one layout plus a bindable QrManualGuideLastStepLayout, which
 * QrManualGuideLastStepBindingImpl fills; the constructor stores the views once ViewDataBinding is
 * set up.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideLastStepLayout;

public abstract class QrManualGuideLastStepBinding extends ViewDataBinding {
    public static ChangeQuickRedirect quickRedirect;

    public TextView tvFail;
    public TextView tvFailTips;
    public TextView tvSuccess;
    /**
     * Protected and not written in this class. It stays null until setLastStepLayout in the
     * subclass stores a value.
     */
    @Bindable
    protected QrManualGuideLastStepLayout mLastStepLayout;
    /**
     * The three TextViews share a type, so only position separates them. The subclass feeds
     * tvFail, tvFailTips and tvSuccess from bindings[2], [3] and [1].
     */
    public QrManualGuideLastStepBinding(DataBindingComponent _bindingComponent, View _root, int _localIndex, TextView tvFail, TextView tvFailTips, TextView tvSuccess) {
        super(_bindingComponent, _root, _localIndex);
        // A true result hands the call to accessDispatch, and the return skips the three
        // assignments below.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, _localIndex, tvFail, tvFailTips, tvSuccess}, this, quickRedirect, false, "5bbf930329d859a566545f6c43553e41", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, _localIndex, tvFail, tvFailTips, tvSuccess}, this, quickRedirect, false, "5bbf930329d859a566545f6c43553e41", new Class[]{DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.tvFail = tvFail;
        this.tvFailTips = tvFailTips;
        this.tvSuccess = tvSuccess;
    }
}
