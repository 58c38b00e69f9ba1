/*
 * Abstract binding base for a list page: it holds one bindable OrderOperateViewModel plus the
 * page's ErpRecyclerView and TextView. A subclass passes these views up through the constructor,
 * which stores them in the public fields for callers to use directly.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class ListPageBinding extends ViewDataBinding {
    /**
     * Patch hook shared by every method of the class: when PatchProxy.isSupport reports a match,
     * accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected OrderOperateViewModel viewModel;
    public ErpRecyclerView recyclerView;
    public TextView textView;

    public ListPageBinding(DataBindingComponent component, View root, int localFieldCount, ErpRecyclerView recyclerView2, TextView textView2) {
        super(component, root, localFieldCount);
        // When a patch takes over, the method returns early, so recyclerView and textView stay
        // null until the patched code assigns them.
        if (PatchProxy.isSupport(new Object[]{component, root, new Integer(localFieldCount), recyclerView2, textView2}, this, changeQuickRedirect, false, "093c3436ea366c3f75b022a568588f20", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ErpRecyclerView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root, new Integer(localFieldCount), recyclerView2, textView2}, this, changeQuickRedirect, false, "093c3436ea366c3f75b022a568588f20", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ErpRecyclerView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.recyclerView = recyclerView2;
        this.textView = textView2;
    }
}
