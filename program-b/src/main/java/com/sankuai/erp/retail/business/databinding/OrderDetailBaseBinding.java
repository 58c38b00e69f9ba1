/*
 * Declares the abstract binding base for an order detail layout. It holds seven text views as
 * public fields and a bindable OrderOperateViewModel. A subclass must pass views it has already
 * found into the constructor, which stores them for the subclass's binding code to fill.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class OrderDetailBaseBinding extends ViewDataBinding {
    /**
     * changeQuickRedirect,热更新对应静态参数
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    public TextView titleText;

    // variables
    @Bindable
    protected OrderOperateViewModel viewModel;
    /**
     * The constructor sets these from the views the subclass passes in. They are public, so other
     * code can read or change them directly.
     */
    public TextView refundReasonView;
    public TextView applyReasonView;
    public TextView createTimeView;
    public TextView processTimeView;
    public TextView modifyTimeView;
    public TextView statusView;

    /**
     * localFieldCount is passed on to ViewDataBinding and sets how many observable slots the
     * binding can register by index through updateRegistration.
     */
    public OrderDetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView titleText, TextView refundReasonView, TextView applyReasonView, TextView createTimeView, TextView processTimeView, TextView modifyTimeView, TextView statusView) {
        super(bindingComponent, root, localFieldCount);
        // When a hot-fix patch is installed for this constructor, PatchProxy runs the patched code
        // and the field assignments below are skipped. Otherwise isSupport is false and the body
        // runs as written.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleText, refundReasonView, applyReasonView, createTimeView, processTimeView, modifyTimeView, statusView}, this, changeQuickRedirect, false, "92f8651ddc8737aa1cf984d106682127", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), titleText, refundReasonView, applyReasonView, createTimeView, processTimeView, modifyTimeView, statusView}, this, changeQuickRedirect, false, "92f8651ddc8737aa1cf984d106682127", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Each view is stored as given, so a null argument leaves the matching field null.
        this.titleText = titleText;
        this.refundReasonView = refundReasonView;
        this.applyReasonView = applyReasonView;
        this.createTimeView = createTimeView;
        this.processTimeView = processTimeView;
        this.modifyTimeView = modifyTimeView;
        this.statusView = statusView;
    }
}
