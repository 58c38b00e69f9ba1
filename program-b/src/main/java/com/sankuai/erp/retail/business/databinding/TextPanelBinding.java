/*
 * Abstract data binding for an order info panel: it exposes six TextViews as public fields and a
 * @Bindable OrderInfoViewModel slot, and leaves storing the model to a subclass.
 * TextPanelBindingImpl is the subclass in this document; it finds these views in the layout,
 * passes them into this constructor and fills each one from the model.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderInfoViewModel;

public abstract class TextPanelBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected OrderInfoViewModel viewModel;

	// views
	public TextView titleText;
	public TextView subtitleText;
	/**
	 * TextPanelBindingImpl puts the delivery time here, formatted from the model's timestamp and
	 * status.
	 */
	public TextView amountText;
	/**
	 * TextPanelBindingImpl writes '#' followed by the model's phone here, not a color value.
	 */
	public TextView colorText;
	public TextView noteText;
	public TextView countText;

	public TextPanelBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
							TextView titleText, TextView subtitleText,
							TextView amountText, TextView colorText,
							TextView noteText, TextView countText) {
        super(bindingComponent, view, localFieldCount);
        // If PatchProxy takes the constructor, it returns after the super call and none of the six
        // view fields is assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(localFieldCount), titleText, subtitleText, amountText, colorText, noteText, countText}, this, patchRedirect, false, "59f0183dec02945bdf6b843558d82869", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(localFieldCount), titleText, subtitleText, amountText, colorText, noteText, countText}, this, patchRedirect, false, "59f0183dec02945bdf6b843558d82869", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.amountText = amountText;
		this.colorText = colorText;
		this.noteText = noteText;
		this.countText = countText;
	}

	public abstract void setViewModel(OrderInfoViewModel model);
}
