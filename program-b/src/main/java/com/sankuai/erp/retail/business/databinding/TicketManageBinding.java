/*
 * Declares the view handles and the TicketManageViewModel slot for the
 * business_fragment_ticket_manage layout, and offers static inflate helpers. Inflation goes
 * through DataBindingUtil, which builds the concrete binding for that layout and hands the found
 * views to this constructor. Callers then attach a model through the abstract setter. Each method
 * with a body first asks PatchProxy for a registered patch and, if one exists, runs it instead.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.viewmodel.TicketManageViewModel;

public abstract class TicketManageBinding extends ViewDataBinding {
    /**
     * Static hook consulted by PatchProxy in the constructor and both inflate methods; it is
     * shared by every instance.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Input fields are public so the binding's owner can read the entered text directly.
     */
    public EditText serialInput;
    public EditText nameInput;
    public EditText remarkInput;
    public TextView titleText;
    public ScrollView contentScroll;
    public TextView labelText;
    public TextView valueText;
    public TextView hintText;
    @Bindable
    protected TicketManageViewModel ticketManageViewModel;
    public TextView statusText;
    public TextView actionText;
    public LinearLayout footerLayout;


    /**
     * View parameters map to fields by position, so reordering them here means reordering them in
     * the subclass's super call too.
     */
    public TicketManageBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount,
                                  EditText serialInput, EditText nameInput, EditText remarkInput, TextView titleText, ScrollView contentScroll, TextView labelText, TextView valueText, TextView hintText, TextView statusText, TextView actionText, LinearLayout footerLayout) {
        super(dataBindingComponent, view, localFieldCount);
        // When a patch is reported, accessDispatch runs it and the early return leaves the view
        // fields unassigned.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), serialInput, nameInput, remarkInput, titleText, contentScroll, labelText, valueText, hintText, statusText, actionText, footerLayout}, this, patchRedirect, false, "0e858f626462a54ae740782854e366e3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, EditText.class, TextView.class, ScrollView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), serialInput, nameInput, remarkInput, titleText, contentScroll, labelText, valueText, hintText, statusText, actionText, footerLayout}, this, patchRedirect, false, "0e858f626462a54ae740782854e366e3", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EditText.class, EditText.class, EditText.class, TextView.class, ScrollView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        // Plain stores with no null checks; a view missing from the layout becomes a null field.
        this.serialInput = serialInput;
        this.nameInput = nameInput;
        this.remarkInput = remarkInput;
        this.titleText = titleText;
        this.contentScroll = contentScroll;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
    }

    /**
     * Uses the default DataBindingComponent, which is null unless the app has installed one with
     * DataBindingUtil.setDefaultComponent.
     */
    public static TicketManageBinding inflate(LayoutInflater layoutInflater) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater}, null, patchRedirect, true, "2c1735131539bc698ef77d7f09a68ce0", 4611686018427387904L, new Class[]{LayoutInflater.class}, TicketManageBinding.class)) {
            return (TicketManageBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater}, null, patchRedirect, true, "2c1735131539bc698ef77d7f09a68ce0", new Class[]{LayoutInflater.class}, TicketManageBinding.class);
        }
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static TicketManageBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dataBindingComponent) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, dataBindingComponent}, null, patchRedirect, true, "fc5aa004240759c517028f4e85d8aa93", 4611686018427387904L, new Class[]{LayoutInflater.class, DataBindingComponent.class}, TicketManageBinding.class)) {
            return (TicketManageBinding) PatchProxy.accessDispatch(new Object[]{layoutInflater, dataBindingComponent}, null, patchRedirect, true, "fc5aa004240759c517028f4e85d8aa93", new Class[]{LayoutInflater.class, DataBindingComponent.class}, TicketManageBinding.class);
        }
        // Inflates with no parent and attachToParent false, so no container's layout params are
        // applied and the caller must add getRoot() to a parent. The cast holds because this
        // layout's binding class extends this one.
        return (TicketManageBinding) DataBindingUtil.inflate(layoutInflater, R.layout.business_fragment_ticket_manage, null, false, dataBindingComponent);
    }

    /**
     * Has no body here, so what setting the model does to the views is defined by the concrete
     * class.
     */
    public abstract void setTicketManageViewModel(TicketManageViewModel ticketManageViewModel);
}
