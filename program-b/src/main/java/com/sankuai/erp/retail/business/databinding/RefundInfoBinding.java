/*
 * Binds a two-text refund row to an OrderOperateViewModel and shows or hides the whole row based
 * on whether the view model's current order detail has refund info. setViewModel registers the
 * view model in observer slot 0 and marks bit 1. When bit 1, 2 or 4 is pending, executeBindings
 * re-registers slot 1 on the view model's orderDetail field, reads the bean and sets the root
 * visibility. Later notices through onFieldChange set bit 1 for the view model and bit 2 for the
 * orderDetail field, so either one leads to a fresh visibility pass. The text views are only
 * handed to TwoTextBaseBinding; this class sets no text on them.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public class RefundInfoBinding extends TwoTextBaseBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1ed6441d11d17cfbd969a2af7443856c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1ed6441d11d17cfbd969a2af7443856c", new Class[0], Void.TYPE);
        } else {
            // Slot 0 is the root, so tv_left and tv_right take slots 1 and 2.
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.tv_left, 1);
            viewIdMap.put(R.id.tv_right, 2);
        }
    }

    public RefundInfoBinding(android.databinding.DataBindingComponent component, View view) {

        // Three slots: the root, the left text and the right text.
        this(component, view, mapBindings(component,view, 3, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, changeQuickRedirect, false, "0780a76190cd69349b1806cc96a35809", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, changeQuickRedirect, false, "0780a76190cd69349b1806cc96a35809", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public RefundInfoBinding(android.databinding.DataBindingComponent component, View view, Object[] objArr) {

        // Two observable slots: 0 for the view model and 1 for its orderDetail field, matching the
        // cases in onFieldChange.
        super(component, view, 2, (TextView) objArr[1], (TextView) objArr[2]);
        if (PatchProxy.isSupport(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "f270e799bd225d8a620eaf9896a4b8a8", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "f270e799bd225d8a620eaf9896a4b8a8", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set, then invalidateAll replaces them with bit 4 and schedules the first
        // bind. The visibility is therefore computed even before a view model is set; with a null
        // view model the bean is null and the row is hidden.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ced55ab093a93a225a083e61f14d3b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ced55ab093a93a225a083e61f14d3b0", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 4 is the full-refresh bit. The mask 7 in executeBindings covers it together with
            // bits 1 and 2.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd7dd22a0a3592142ff40e2c887839dd", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd7dd22a0a3592142ff40e2c887839dd", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the viewModel variable id is handled. Any other id returns false.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "8ab25472c163ad36799aaf94e00a09fe", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "8ab25472c163ad36799aaf94e00a09fe", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.viewModel != variableId) {
            return false;
        } else {
            setViewModel((OrderOperateViewModel) obj);
            return true;
        }
    }

    public void setViewModel(OrderOperateViewModel orderOperateViewModel) {
        if (PatchProxy.isSupport(new Object[]{orderOperateViewModel}, this, changeQuickRedirect, false, "d270cb430da48076fb656b5c3847c127", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderOperateViewModel}, this, changeQuickRedirect, false, "d270cb430da48076fb656b5c3847c127", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Order matters here. updateRegistration first moves observer slot 0 to the new view
        // model, dropping the old one. Then the field is replaced and bit 1 is set under the lock
        // so executeBindings recomputes. notifyPropertyChanged tells this binding's own observers
        // that viewModel changed, and requestRebind schedules the pass.
        updateRegistration(0, orderOperateViewModel);
        this.viewModel = orderOperateViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "1c74a57b57318b7d42120c811d14774b", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "1c74a57b57318b7d42120c811d14774b", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot that was given to updateRegistration: 0 is the view model and 1
        // is the orderDetail field. Any other slot is reported as no change.
        switch (localFieldId) {
            case 0:
                return onViewModelChange((OrderOperateViewModel) obj, fieldId);
            case 1:
                return onOrderDetailChange((ObservableField) obj, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a notice for all properties (BR2._all) marks bit 1 and returns true. A notice for a
     * single property id returns false, so no rebind follows.
     */
    private boolean onViewModelChange(OrderOperateViewModel orderOperateViewModel, int i) {
        if (PatchProxy.isSupport(new Object[]{orderOperateViewModel, new Integer(i)}, this, changeQuickRedirect, false, "1cbb8d83451d2663eef37b6ce6c844f7", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderOperateViewModel, new Integer(i)}, this, changeQuickRedirect, false, "1cbb8d83451d2663eef37b6ce6c844f7", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies the same rule to the orderDetail field, using bit 2.
     */
    private boolean onOrderDetailChange(ObservableField<OrderDetailBean> observableField, int i) {
        if (PatchProxy.isSupport(new Object[]{observableField, new Integer(i)}, this, changeQuickRedirect, false, "379a7d6d41a2b1d98c5fefb4c744f53c", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{observableField, new Integer(i)}, this, changeQuickRedirect, false, "379a7d6d41a2b1d98c5fefb4c744f53c", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        int i;
        ObservableField<OrderDetailBean> observableField2;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b0f00cd1a342ac5578b018bf7f1c7e6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b0f00cd1a342ac5578b018bf7f1c7e6", new Class[0], Void.TYPE);
            return;
        }
        long j = 0;
        // Snapshot and clear the flags under the lock. Bits set after this point cause another
        // pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderOperateViewModel orderOperateViewModel = this.viewModel;
        // 7 masks bits 1, 2 and 4. For example, after setViewModel only bit 1 is set, 7 & 1 = 1,
        // so the registration and visibility are recomputed. With no bit set, nothing below is
        // touched.
        long j2 = 7 & j;
        if (j2 != 0) {
            if (orderOperateViewModel != null) {
                observableField2 = orderOperateViewModel.orderDetail;
            } else {
                observableField2 = null;
            }
            // Re-pointed on every pass, because the view model may now hold a different
            // ObservableField or none. A null here drops the old slot 1 registration.
            updateRegistration(1, observableField2);
            OrderDetailBean orderDetailBean = observableField2 != null ? observableField2.get() : null;
            // The row is hidden when the order carries no refund info
            if ((orderDetailBean != null ? orderDetailBean.getRefundInfo() : null) != null) {
                i = 0;
            } else {
                i = 1;
            }
            // These bits go only into the local copy j and record which branch was taken;
            // dirtyFlags is not changed.
            if (j2 != 0) {
                if (i != 0) {
                    j |= 16;
                } else {
                    j |= 8;
                }
            }
        } else {
            // With no pending bit, the visibility block below is skipped by the same mask, so this
            // value never reaches the view.
            i = 0;
        }
        if (j2 != 0) {
            if (i != 0) {
                // Maps the flag to a visibility value: 1 (no refund info) becomes 8, View.GONE,
                // while 0 stays View.VISIBLE. For example, a bean with refund info gives i = 0 and
                // the row is shown. A null view model, null field or null bean gives i = 1, then
                // 8, and the row is gone.
                i = 8;
            }
            this.rootLayout.setVisibility(i);
        }
    }
}
