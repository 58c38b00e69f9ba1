/*
 * Abstract data-binding holder for a dialog layout that shows a name and a size-capped list,
 * leaving the setters and rebinding logic to subclasses. The constructor stores the three views
 * that the concrete binding hands in. The @Bindable name and dialog fields hold the variables that
 * setName and setDialog write.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.PromotionDetailDialog;
import com.sankuai.erp.retail.business.ui.widget.MaxHeightRecyclerView;

public abstract class BaseDialogBinding extends ViewDataBinding {

        /**
         * Static hook read by PatchProxy; while it reports no redirect for a method, that method
         * runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    
    @Bindable
    protected String name;
    @Bindable
    protected PromotionDetailDialog dialog;
    public MaxHeightRecyclerView recyclerView;
    public TextView nameView;
    public Space spaceView;

    public BaseDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , MaxHeightRecyclerView recyclerView
        , TextView nameView
        , Space spaceView
    ) {
        super(bindingComponent, root, localFieldCount);
        // If a redirect is active for this constructor, the call is forwarded and the three view
        // fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView, nameView, spaceView}, this, changeQuickRedirect, false, "9927e585114c4b1a5b246daf3af055a0",6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, MaxHeightRecyclerView.class, TextView.class, Space.class},Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView, nameView, spaceView}, this, changeQuickRedirect, false, "9927e585114c4b1a5b246daf3af055a0", new Class[]{DataBindingComponent.class, View.class, int.class, MaxHeightRecyclerView.class, TextView.class, Space.class}, Void.TYPE);
            return;
        }
        // These views come from the subclass's mapped bindings array, so their order in that array
        // must match the subclass's call.
        this.recyclerView = recyclerView;
        this.nameView = nameView;
        this.spaceView = spaceView;
    }
    /**
     * RecyclerDialogBinding's version stores the value, sets a dirty bit and requests a rebind.
     */
    public abstract void setName(String Name);
    public abstract void setDialog(PromotionDetailDialog Dialog);
}
