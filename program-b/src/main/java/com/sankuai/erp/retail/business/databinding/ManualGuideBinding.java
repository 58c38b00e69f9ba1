/*
 * Declares the abstract binding for the manual guide screen. It exposes twelve views (two
 * MTButtons, three ImageViews, two FrameLayouts, a LinearLayout container and four TextViews) plus
 * one bindable QrBaseManualGuideLayout variable. ManualGuideLayoutBinding in this package extends
 * it: it collects the views with mapBindings, passes them in, and implements setManualGuideLayout
 * so click listeners follow the variable. The constructor lets PatchProxy handle the call first
 * and assigns the fields only when no patch does.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.MTButton;
import com.sankuai.erp.retail.business.ui.widget.QrBaseManualGuideLayout;

public abstract class ManualGuideBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guide layout that receives the click callbacks; the subclass reads it in executeBindings
     * when it builds the listeners.
     */
    @Bindable
    protected QrBaseManualGuideLayout manualGuideLayout;
    public MTButton firstButton;
    public MTButton secondButton;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public FrameLayout firstFrame;
    public FrameLayout secondFrame;
    public LinearLayout containerLayout;
    public TextView progressText;
    public TextView subTitleText;
    public TextView sureText;
    public TextView titleText;

    /**
     * The subclass fills these parameters positionally from its bindings array. Swapping two
     * parameters of the same type would silently put a view in the wrong field.
     */
    public ManualGuideBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount, MTButton firstButton, MTButton secondButton, ImageView firstImage, ImageView secondImage, ImageView thirdImage, FrameLayout firstFrame, FrameLayout secondFrame, LinearLayout containerLayout, TextView progressText, TextView subTitleText, TextView sureText, TextView titleText) {
        super(dataBindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), firstButton, secondButton, firstImage, secondImage, thirdImage, firstFrame, secondFrame, containerLayout, progressText, subTitleText, sureText, titleText}, this, changeQuickRedirect, false, "98a2026a330403ab48e46c57006932c8", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, MTButton.class, MTButton.class, ImageView.class, ImageView.class, ImageView.class, FrameLayout.class, FrameLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), firstButton, secondButton, firstImage, secondImage, thirdImage, firstFrame, secondFrame, containerLayout, progressText, subTitleText, sureText, titleText}, this, changeQuickRedirect, false, "98a2026a330403ab48e46c57006932c8", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, MTButton.class, MTButton.class, ImageView.class, ImageView.class, ImageView.class, FrameLayout.class, FrameLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            // On a patched call no field is set and every view reference stays null.
            return;
        }
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.containerLayout = containerLayout;
        this.progressText = progressText;
        this.subTitleText = subTitleText;
        this.sureText = sureText;
        this.titleText = titleText;
    }

    /**
     * The concrete version stores the layout, marks it dirty and requests a rebind so the
     * listeners pick up the new value.
     */
    public abstract void setManualGuideLayout(QrBaseManualGuideLayout layout);

}
