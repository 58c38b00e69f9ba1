/*
 * Holds typed references to the two images and two texts of the service_admin_download_guide
 * layout, and creates instances from that layout. The inflate overload without a component fills
 * in DataBindingUtil's default DataBindingComponent and delegates to the four-argument overload.
 * That overload inflates the layout through DataBindingUtil and casts the result to this type. The
 * constructor and both static methods first call PatchProxy.isSupport against quickRedirect. When
 * it returns true, they forward the same arguments to PatchProxy.accessDispatch and skip the body
 * below.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;

public abstract class AdminDownloadGuideBinding extends ViewDataBinding {
    /**
     * Passed to every PatchProxy check in this class, including the static inflate methods, so
     * this one field governs redirection for all of them.
     */
    public static ChangeQuickRedirect quickRedirect;

    public AdminDownloadGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
        // Java requires super to run first, so the base ViewDataBinding is initialised even when
        // the rest of this constructor is dispatched elsewhere.
        super(bindingComponent, root, localFieldCount);
        // localFieldCount is boxed into an Integer so the Object array can hold it, while the
        // Class array keeps Integer.TYPE to describe the primitive parameter by position.
        if (PatchProxy.isSupport(new Object[] {bindingComponent, root, new Integer(localFieldCount), firstImage, secondImage, firstText, secondText}, this,
                quickRedirect, false, "a956f407a2c13f79a08550bab89d069d", 6917529027641081856L, new Class[] {DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, TextView.class, TextView.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {bindingComponent, root, new Integer(localFieldCount), firstImage, secondImage, firstText, secondText},
                    this, quickRedirect, false, "a956f407a2c13f79a08550bab89d069d",
                    new Class[] {DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, TextView.class, TextView.class},
                    Void.TYPE);
            // On this path the four view fields below are not assigned by this constructor.
            return ;
        };
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    public static AdminDownloadGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is packed into the argument array as a Byte, 1 for true and 0 for false,
        // while the Class array still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                quickRedirect, true, "59a25ae1334ecdedfa9e249a9abbf49c", 4611686018427387904L, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
                AdminDownloadGuideBinding.class)) {
            return (AdminDownloadGuideBinding) PatchProxy.accessDispatch(
                    new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null,
                    quickRedirect, true, "59a25ae1334ecdedfa9e249a9abbf49c",
                    new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, AdminDownloadGuideBinding.class);
        }
        // Supplies DataBindingUtil.getDefaultComponent() so that callers without a component get
        // the same result as the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static AdminDownloadGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                quickRedirect, true, "1a59449aa7df0fed468ec3dcb8f15863", 4611686018427387904L, new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class},
                AdminDownloadGuideBinding.class)) {
            return (AdminDownloadGuideBinding) PatchProxy.accessDispatch(
                    new Object[] {inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), bindingComponent}, null,
                    quickRedirect, true, "1a59449aa7df0fed468ec3dcb8f15863",
                    new Class[] {LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, AdminDownloadGuideBinding.class);
        }
        // The cast succeeds only if the binding DataBindingUtil creates for
        // service_admin_download_guide is a subclass of this type; otherwise a ClassCastException
        // is thrown here.
        return (AdminDownloadGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.service_admin_download_guide, root, attachToRoot, bindingComponent);
    }
    /**
     * Filled only from constructor arguments, so the subclass decides which inflated views these
     * fields point to.
     */
    public ImageView firstImage;
    public ImageView secondImage;
    public TextView firstText;
    public TextView secondText;
}
