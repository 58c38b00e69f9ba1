/*
 * Abstract ViewDataBinding base for layouts with one title TextView bound to a
 * ChooseGoodsCardViewModel2; a subclass implements setViewModel and reads the protected viewModel
 * field when it binds.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class TitleBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned once in the constructor; subclasses set its text and color.
     */
    public TextView titleText;
    @Bindable
    protected com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 viewModel;

    /**
     * An implementation stores the model, registers it for change events and requests a rebind, as
     * CountItemBinding does.
     */
    public abstract void setViewModel(com.sankuai.erp.retail.business.viewmodel.ChooseGoodsCardViewModel2 chooseGoodsCardViewModel2);

    public TitleBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount, TextView titleText) {
        super(dataBindingComponent, view, localFieldCount);
        // If PatchProxy takes the call, the method returns early and titleText stays null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), titleText}, this, patchRedirect, false, "fbc8c6eaf5bfe22c65dcb768024afa08", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), titleText}, this, patchRedirect, false, "fbc8c6eaf5bfe22c65dcb768024afa08", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.titleText = titleText;
    }
}
