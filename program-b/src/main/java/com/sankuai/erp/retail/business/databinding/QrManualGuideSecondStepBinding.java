/*
 * Holds two ImageViews and three TextViews of one layout as public fields, plus a bindable
 * QrManualGuideSecondStepLayout that the subclass's setSecondStepLayout fills; the constructor
 * stores the views once ViewDataBinding has been set up.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.QrManualGuideSecondStepLayout;

public abstract class QrManualGuideSecondStepBinding extends ViewDataBinding {
    public static ChangeQuickRedirect quickRedirect;

    public ImageView ivShowLogo;
    public ImageView ivWifiLogo;
    public TextView tvDescription;
    public TextView tvSsid;
    public TextView tvTip;
    /**
     * Protected and not written in this class. It is null until
     * QrManualGuideSecondStepBindingImpl.setSecondStepLayout stores a value.
     */
    @Bindable
    protected QrManualGuideSecondStepLayout mSecondStepLayout;
    /**
     * Parameters of the same type are told apart only by position: ivShowLogo before ivWifiLogo,
     * then tvDescription, tvSsid and tvTip. The subclass supplies them from bindings[5], [2], [1],
     * [3] and [4].
     */
    public QrManualGuideSecondStepBinding(DataBindingComponent _bindingComponent, View _root, int _localIndex, ImageView ivShowLogo, ImageView ivWifiLogo, TextView tvDescription, TextView tvSsid, TextView tvTip) {
        super(_bindingComponent, _root, _localIndex);
        // A true result from isSupport hands the call to accessDispatch and skips the five
        // assignments below.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, _localIndex, ivShowLogo, ivWifiLogo, tvDescription, tvSsid, tvTip}, this, quickRedirect, false, "6af3a6683b27c40245aa7c08533ffc77", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, _localIndex, ivShowLogo, ivWifiLogo, tvDescription, tvSsid, tvTip}, this, quickRedirect, false, "6af3a6683b27c40245aa7c08533ffc77", new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ImageView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.ivShowLogo = ivShowLogo;
        this.ivWifiLogo = ivWifiLogo;
        this.tvDescription = tvDescription;
        this.tvSsid = tvSsid;
        this.tvTip = tvTip;
    }
}
