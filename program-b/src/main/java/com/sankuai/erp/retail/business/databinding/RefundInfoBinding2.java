/*
 * Binds the refund and cancel details of one order to a layout with a refund section, a cancel
 * section and several text views. The data comes from the orderDetail field of an
 * OrderOperateViewModel. The constructors map the views into a 13-slot array, hand the text views
 * to the superclass and schedule a full bind. setViewModel and the change callbacks only set bits
 * in dirtyFlags (0x1 view model, 0x2 orderDetail, 0x4 everything) and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock, recomputes every text
 * and visibility, and writes them to the views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CancelInfoBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.RefundInfoBean;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * The mViewModel field and the tv* views written in executeBindings are inherited. The superclass
 * constructor receives the eleven text views cast from the bindings array.
 */
public class RefundInfoBinding2 extends OrderDetailBinding3 {
    /**
     * changeQuickRedirect,热更新对应静态参数
     */
    public static ChangeQuickRedirect changeQuickRedirect31;

    /**
     * Every instance shares these, and the static block fills them once. mapBindings reads them to
     * find views by id.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;

    static {
        // When a patch is installed for this initializer, PatchProxy runs the patched code and the
        // else branch is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect31, true, "233db04fc57059c2c26ca2e59d4b2d0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect31, true, "233db04fc57059c2c26ca2e59d4b2d0a", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Each entry maps a view id to its slot in the array built by mapBindings. These ids
            // take slots 7 to 12, and slots 0 to 6 are filled from the views' binding tags.
            viewIdMap.put(R.id.tv_refund_info, 7);
            viewIdMap.put(R.id.tv_refund_reason, 8);
            viewIdMap.put(R.id.tv_cancel_time, 9);
            viewIdMap.put(R.id.tv_apply_reason, 10);
            viewIdMap.put(R.id.tv_refund_result, 11);
            viewIdMap.put(R.id.tv_process_time, 12);
        }
    }

    /**
     * This is the cancel-info section. Its visibility follows only the refund status, not whether
     * cancel info exists.
     */
    private ConstraintLayout cancelLayout;
    // views
    private ConstraintLayout refundLayout;
    // flag mapping
    private long dirtyFlags;

    /**
     * Maps the views first, then delegates to the three-argument constructor.
     */
    public RefundInfoBinding2(DataBindingComponent bindingComponent, View root) {
        // 13 is the array size: the highest slot used, 12 from viewIdMap, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect31, false, "3e4bf1c0669fb855fc281ac5d95b00d4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect31, false, "3e4bf1c0669fb855fc281ac5d95b00d4", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public RefundInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. 2 is the number of
        // observed fields: slot 0 for the view model and slot 1 for its orderDetail field.
        super(bindingComponent, root, 2
                , (TextView) bindings[10]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[5]
        );
        // When this constructor is patched, the patched code replaces the tag clearing and the
        // first invalidation below.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect31, false, "0e12e9a00a4a9629b9e1bf4161515806", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect31, false, "0e12e9a00a4a9629b9e1bf4161515806", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit, so the binding counts as pending at once. invalidateAll at the end
        // narrows this to 0x4.
        this.dirtyFlags = -1L;
        // Slots 0 and 4 hold the two sections whose visibility is bound.
        this.refundLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag that mapBindings used to find a view frees it for other use. Each bound
        // view below gets the same treatment.
        this.refundLayout.setTag(null);
        this.cancelLayout = (ConstraintLayout) bindings[4];
        this.cancelLayout.setTag(null);
        this.tvCustomerAddress.setTag(null);
        this.tvCustomerInfo.setTag(null);
        this.tvInvoice.setTag(null);
        this.tvComment.setTag(null);
        this.tvOrderInfo.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first executeBindings, which fills every view from the current state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect31, false, "3e62db542d8d7febafd4134ebab8f705", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect31, false, "3e62db542d8d7febafd4134ebab8f705", new Class[0], Void.TYPE);
            return;
        }
        // This assigns 0x4 instead of ORing it, because any bit in 0x7 already makes
        // executeBindings recompute and rewrite every view.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect31, false, "adaaa806bb9a9b3ec704d5777e322eab", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect31, false, "adaaa806bb9a9b3ec704d5777e322eab", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // This stays true after any setter, change callback or invalidateAll, until
            // executeBindings resets the field to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect31, false, "b23c75abb4155133cb1382d34b26a65c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect31, false, "b23c75abb4155133cb1382d34b26a65c", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only the viewModel variable id is handled. Any other id changes nothing and returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((OrderOperateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OrderOperateViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect31, false, "d5bf6154406d4fa0353f7a68a000d905", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect31, false, "d5bf6154406d4fa0353f7a68a000d905", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Slot 0 listens to the view model itself. Passing a different model moves the listener to
        // it, and null removes it.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its viewModel property changed. The rebind itself
        // comes from requestRebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "66a18c85510e79f196d91a60feea0127", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "66a18c85510e79f196d91a60feea0127", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot given to updateRegistration. Returning true marks the change as
        // needing a rebind, and unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((OrderOperateViewModel) object, fieldId);
            case 1:
                return onOrderDetailChanged((ObservableField<OrderDetailBean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(OrderOperateViewModel object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "02b5392550d8362881d9ad86b0a275d0", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "02b5392550d8362881d9ad86b0a275d0", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only fieldId BR._all sets bit 0x1. Any other property id is ignored and returns false,
        // so no rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onOrderDetailChanged(ObservableField<OrderDetailBean> object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "b8e8beece5f6bed49176932abfbd44f5", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect31, false, "b8e8beece5f6bed49176932abfbd44f5", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot 1 follows the same rule: only BR._all sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect31, false, "f38ef004731462aec24bdac16a5826f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect31, false, "f38ef004731462aec24bdac16a5826f1", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String refundReason = null;
        String cancelReason = null;
        int refundLayoutVisibility = 0;
        int cancelLayoutVisibility = 0;
        String refundStatusText = null;
        String createdTimeText = null;
        String modifyTimeText = null;
        // The model is read once, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        OrderOperateViewModel viewModel = this.mViewModel;

        RefundInfoBean refundInfo = null;
        int refundStatus = 0;
        long modifyTime = 0;
        long createdTime = 0;
        OrderDetailBean viewModelOrderDetailGet = null;
        ObservableField<OrderDetailBean> viewModelOrderDetail = null;
        CancelInfoBean cancelInfo = null;
        // Any of 0x1, 0x2 or 0x4 recomputes every value; no narrower bit selects a subset.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.orderDetail
                viewModelOrderDetail = viewModel.orderDetail;
            }
            // This runs on every pass so slot 1 follows whichever orderDetail field the current
            // model holds. A null model passes null and drops the listener.
            updateRegistration(1, viewModelOrderDetail);

            if (viewModelOrderDetail != null) {
                // read viewModel.orderDetail.get()
                viewModelOrderDetailGet = viewModelOrderDetail.get();
            }
            // A null model, field or detail leaves both beans null, which hides the refund section
            // below.
            if (viewModelOrderDetailGet != null) {
                // read viewModel.orderDetail.get().refundInfo
                refundInfo = viewModelOrderDetailGet.getRefundInfo();
                // read viewModel.orderDetail.get().cancelInfo
                cancelInfo = viewModelOrderDetailGet.getCancelInfo();
            }


            boolean viewModelOrderDetailGetRefundInfoNull = (refundInfo) == (null);
            // These bits go only into the local copy. The field was already cleared above, so they
            // do not cause another pass.
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelOrderDetailGetRefundInfoNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // With no refund info, the status stays 0, both times stay 0 and the reason stays
            // null. These defaults are still formatted below.
            if (refundInfo != null) {
                refundStatus = refundInfo.getStatus();
                modifyTime = refundInfo.getModifyTime();
                refundReason = refundInfo.getReason();
                createdTime = refundInfo.getCreatedTime();
            }
            if (cancelInfo != null) {
                // read viewModel.orderDetail.get().cancelInfo.reason
                cancelReason = cancelInfo.getReason();
            }
            // refund info is hidden when there is none
            refundLayoutVisibility = ((viewModelOrderDetailGetRefundInfoNull) ? (View.GONE) : (View.VISIBLE));
            // The status text is computed even without refund info, using the default status 0.
            refundStatusText = WaimaiOrderUtils.getRefundStatusText(refundStatus);

            // Example: refund status 1 hides the cancel section. A detail with cancel info but no
            // refund info has status 0, so the cancel section shows while the refund section is
            // GONE.
            boolean refundStatusEqual1 = (refundStatus) == (1);
            // A time of 0 is passed as is, so its text depends on DateUtils.formatDateTime.
            modifyTimeText = DateUtils.formatDateTime(modifyTime);
            createdTimeText = DateUtils.formatDateTime(createdTime);

            if ((dirtyFlags & 0x7L) != 0) {
                if (refundStatusEqual1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            cancelLayoutVisibility = ((refundStatusEqual1) ? (View.GONE) : (View.VISIBLE));
        }
        // This uses the same mask as above, so views are written only on a pass that also computed
        // the values.
        if ((dirtyFlags & 0x7L) != 0) {
            this.refundLayout.setVisibility(refundLayoutVisibility);
            this.cancelLayout.setVisibility(cancelLayoutVisibility);
            // The view names do not match the data. tvCustomerAddress gets the refund reason,
            // tvCustomerInfo the created time, tvInvoice the modify time, tvComment the cancel
            // reason and tvOrderInfo the status text. Null strings are passed through to setText.
            TextViewBindingAdapter.setText(this.tvCustomerAddress, refundReason);
            TextViewBindingAdapter.setText(this.tvCustomerInfo, createdTimeText);
            TextViewBindingAdapter.setText(this.tvInvoice, modifyTimeText);
            TextViewBindingAdapter.setText(this.tvComment, cancelReason);
            TextViewBindingAdapter.setText(this.tvOrderInfo, refundStatusText);
        }
    }
}
