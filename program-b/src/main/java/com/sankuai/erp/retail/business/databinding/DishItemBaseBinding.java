/*
 * Base class for a three-column dish row binding. Subclasses pass in the left, center and right
 * TextViews they found, and these are kept in public fields beside the bindable dishItem, which
 * subclass setters fill.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;

public abstract class DishItemBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected OrderDishItemBean dishItem;
    public TextView leftText;
    public TextView centerText;
    public TextView rightText;

    /**
     * localeFieldId goes straight to ViewDataBinding as the number of observable slots a subclass
     * may register. The views are stored in left, center, right order. If a Robust patch takes
     * over this constructor, the method returns first and all three fields stay null.
     */
    public DishItemBaseBinding(android.databinding.DataBindingComponent component, View view, int localeFieldId, TextView textView, TextView textView2, 
    TextView textView3) {

        super(component, view, localeFieldId);
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(localeFieldId), textView, textView2, textView3}, this, changeQuickRedirect, false, "625bebe1f4ae6bb80a9597e60fcfb53f", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, new Integer(localeFieldId), textView, textView2, textView3}, this, changeQuickRedirect, false, "625bebe1f4ae6bb80a9597e60fcfb53f", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.leftText = textView;
        this.centerText = textView2;
        this.rightText = textView3;
    }
}
