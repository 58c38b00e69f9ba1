/*
 * Declares the bound views and bindable variables of the order search box layout, an edit field
 * plus a LinearLayout container, and leaves the setters abstract for a subclass to implement. The
 * static inflate methods inflate business_widget_order_search_box through DataBindingUtil and
 * return the binding it creates as this type. The one-argument form only supplies the default
 * DataBindingComponent.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public abstract class OrderSearchBoxBinding extends ViewDataBinding {
    /**
     * Patch hook for PatchProxy; when a check below finds a patch for the method, the patch runs
     * and its result is returned in place of the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    @Bindable
    protected View.OnClickListener mEditClickListener;
    @Bindable
    protected View.OnClickListener mSearchClickListener;
    @Bindable
    protected Integer mMode;
    @Bindable
    protected View.OnClickListener mClearClickListener;
    @Bindable
    protected View.OnLongClickListener mEditLongClickListener;

    /**
     * Public handles to the layout's edit field and container, set once by the constructor.
     */
    public EditText editText;
    public LinearLayout container;

    public OrderSearchBoxBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
                     , EditText editText
                     , LinearLayout container
            ) {
        // localFieldCount is passed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), editText, container}, this, changeQuickRedirect, false, "38fee990b82d3c14172b3229bd623b76", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), editText, container}, this, changeQuickRedirect, false, "38fee990b82d3c14172b3229bd623b76", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.editText = editText;
        this.container = container;
    }
    /**
     * OrderSearchBoxBindingImpl implements each setter by storing the value in the matching field,
     * marking its dirty bit and requesting a rebind.
     */
    public abstract void setEditClickListener(View.OnClickListener editClickListener);
    public abstract void setSearchClickListener(View.OnClickListener searchClickListener);
    public abstract void setMode(Integer mode);
    public abstract void setClearClickListener(View.OnClickListener clearClickListener);
    public abstract void setEditLongClickListener(View.OnLongClickListener editLongClickListener);

    public static OrderSearchBoxBinding inflate(android.view.LayoutInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{inflater}, null, changeQuickRedirect, true, "f1a69877cbccb077519bf164a03d6f67", 4611686018427387904L, new Class[]{LayoutInflater.class}, OrderSearchBoxBinding.class)) {
            return (OrderSearchBoxBinding) PatchProxy.accessDispatch(new Object[]{inflater}, null, changeQuickRedirect, true, "f1a69877cbccb077519bf164a03d6f67", new Class[]{LayoutInflater.class}, OrderSearchBoxBinding.class);
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static OrderSearchBoxBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        if (PatchProxy.isSupport(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "6a0f4cd5cf92884a20605a3c08492920", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, OrderSearchBoxBinding.class)) {
            return (OrderSearchBoxBinding) PatchProxy.accessDispatch(new Object[]{inflater, bindingComponent}, null, changeQuickRedirect, true, "6a0f4cd5cf92884a20605a3c08492920", new Class[]{LayoutInflater.class, DataBindingComponent.class}, OrderSearchBoxBinding.class);
        }
        // Inflates with a null parent and attachToParent false, so the caller must add the
        // returned root view to a container itself; the cast holds because DataBindingUtil returns
        // the binding class that data binding maps to this layout.
        return (OrderSearchBoxBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.business_widget_order_search_box, null, false, bindingComponent);
    }

}
