/*
 * Abstract data binding base that holds one bindable Integer count. Subclasses such as
 * CountTextBinding set the count and push it into their views during executeBindings.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 绑定基类
 * {@link #count} 数量
 */

public abstract class BaseValueBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Boxed, so it stays null until a value is set. CountTextBinding unboxes null to 0 before
     * showing it.
     */
    @Bindable
    protected Integer count;

    public BaseValueBinding(DataBindingComponent bindingComponent, View root, int localeFieldCount) {
        super(bindingComponent, root, localeFieldCount);
        // When a hot patch is registered in patchRedirect, PatchProxy runs it and the rest of the
        // constructor is skipped.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localeFieldCount)}, this, patchRedirect, false, "490f9085a68b11e497e216a054e52002", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localeFieldCount)}, this, patchRedirect, false, "490f9085a68b11e497e216a054e52002", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }

}
