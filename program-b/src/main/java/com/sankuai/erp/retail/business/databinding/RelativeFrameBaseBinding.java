/*
 * Abstract binding base that keeps a RelativeLayout and three FrameLayouts taken from an inflated
 * layout. A subclass resolves them and passes them in. The constructor forwards the observed field
 * count to ViewDataBinding and then stores the four views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RelativeFrameBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Public and non-final, so callers reach these views directly; they hold whatever the subclass
     * passed, null included.
     */
    public RelativeLayout contentLayout;
    public FrameLayout firstFrame;
    public FrameLayout secondFrame;
    public FrameLayout thirdFrame;

    /**
     * The int is ViewDataBinding's observed local field count. When PatchProxy reports a patch,
     * the call is forwarded through accessDispatch and the four fields stay unassigned.
     */
    public RelativeFrameBaseBinding(DataBindingComponent dataBindingComponent, View view, int i, RelativeLayout contentLayout, FrameLayout firstFrame, FrameLayout secondFrame, FrameLayout thirdFrame) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), contentLayout, firstFrame, secondFrame, thirdFrame}, this, changeQuickRedirect, false, "5f28bc8ea3103af928c5cc10ec574ceb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, RelativeLayout.class, FrameLayout.class, FrameLayout.class, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), contentLayout, firstFrame, secondFrame, thirdFrame}, this, changeQuickRedirect, false, "5f28bc8ea3103af928c5cc10ec574ceb", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, RelativeLayout.class, FrameLayout.class, FrameLayout.class, FrameLayout.class}, Void.TYPE);
            return;
        }
        this.contentLayout = contentLayout;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
    }
}
