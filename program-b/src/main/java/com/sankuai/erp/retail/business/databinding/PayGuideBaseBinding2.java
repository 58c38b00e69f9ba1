/*
 * Abstract data-binding base for a pay guide layout that keeps the guide ImageView and the
 * FrameLayout handed in by the generated subclass. It declares no bindable variables.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayGuideBaseBinding2 extends ViewDataBinding {
    /**
     * Redirect slot that PatchProxy checks before the constructor body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView guideImage;

    public FrameLayout guideFrame;

    /**
     * PayGuideBinding2 supplies guideImage from binding slot 2 and guideFrame from slot 5.
     */
    public PayGuideBaseBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                ImageView guideImage, FrameLayout guideFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        // On a redirect, the dispatched code runs instead and both view fields are left null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), guideImage, guideFrame}, this, changeQuickRedirect, false, "bc039fd769ee8308ff7a419773b6cd4f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), guideImage, guideFrame}, this, changeQuickRedirect, false, "bc039fd769ee8308ff7a419773b6cd4f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, FrameLayout.class}, Void.TYPE);
            return;
        }
        this.guideImage = guideImage;
        this.guideFrame = guideFrame;
    }
}
