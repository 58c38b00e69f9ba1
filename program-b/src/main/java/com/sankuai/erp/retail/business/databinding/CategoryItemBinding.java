/*
 * Abstract data-binding base for a list row that shows an index in a TextView and styles it by
 * selection. A concrete subclass fills the three bindable variables and turns them into view
 * updates.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.widget.recyclerviewadapter.BindingRecyclerViewAdapter;

public abstract class CategoryItemBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The subclass calls this listener with the row's position when the row is clicked. It reads
     * the listener at click time, so changing it never redraws the row.
     */
    @Bindable
    protected BindingRecyclerViewAdapter.OnItemClickListener itemClickListener;
    
    @Bindable
    protected Integer position;
    
    /**
     * Observable, so a set() on it can restyle the row without another setter call.
     */
    @Bindable
    protected ObservableInt selectedPosition;
    
    /**
     * The row's only bound view, handed in already located.
     */
    public TextView indexView;
    
    public CategoryItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView indexView) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), indexView}, this, changeQuickRedirect, false, "695ae0b59d11ca58f4ddf4cf1d674f3f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), indexView}, this, changeQuickRedirect, false, "695ae0b59d11ca58f4ddf4cf1d674f3f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.indexView = indexView;
    }
}
