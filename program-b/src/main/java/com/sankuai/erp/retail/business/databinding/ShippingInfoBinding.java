/*
 * Fills the shipping part of an order detail layout from the orderDetail field of an
 * OrderOperateViewModel. It sets delivery staff text, shipping type text, a currency-prefixed
 * shipping fee, and a status section shown for one order status. The constructors map the layout
 * into an 8-slot array, hand the text views to the superclass and mark everything for binding.
 * Setters and change callbacks record what changed as bits in dirtyFlags (0x1 model, 0x2
 * orderDetail, 0x4 everything) and request a rebind. executeBindings consumes the bits under the
 * lock and rewrites all four targets in one pass.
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
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderBaseInfoBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderExtendInfoBean;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * The viewModel field and the text view fields written in executeBindings are inherited.
 */
public class ShippingInfoBinding extends ShippingInfoBaseBinding {
    /**
     * changeQuickRedirect,热更新对应静态参数
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The static block fills these once, and all instances share them.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;

    static {
        // When a patched initializer is installed, it runs in place of the else branch.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e3013347bc8b939c728937a240e29467", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e3013347bc8b939c728937a240e29467", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Each entry maps a view id to its slot for mapBindings. Slots 4 to 7 come from these
            // ids, and slots 0 to 3 from the views' binding tags.
            viewIdMap.put(R.id.textView2, 4);
            viewIdMap.put(R.id.textView4, 5);
            viewIdMap.put(R.id.tv_horseman, 6);
            viewIdMap.put(R.id.tv_shipping_fee_title, 7);
        }
    }

    // views
    private ConstraintLayout statusLayout;
    // flag mapping
    private long dirtyFlags;

    public ShippingInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f43ee14448427c47c518369d4e1f4b7e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f43ee14448427c47c518369d4e1f4b7e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ShippingInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass constructor's parameter order. 2 is the
        // observed-field count: slot 0 for the model and slot 1 for its orderDetail.
        super(bindingComponent, root, 2
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "f29d90ae19ae59324682f272c3dea60b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "f29d90ae19ae59324682f272c3dea60b", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks everything pending until invalidateAll below sets 0x4.
        this.dirtyFlags = -1L;
        // Slot 0 holds the status section whose visibility is bound.
        this.statusLayout = (ConstraintLayout) bindings[0];
        this.statusLayout.setTag(null);
        // Clears the tags mapBindings used, leaving them free for other use.
        this.staffInfoView.setTag(null);
        this.shippingFeeView.setTag(null);
        this.shippingTypeView.setTag(null);
        // Lets the binding be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1ec70577c26990db64ae73ffe888bd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1ec70577c26990db64ae73ffe888bd0", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigning 0x4 is enough, because any bit in 0x7 triggers a full recompute.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ccfcc7f00116279bc8579c271f3ae03", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ccfcc7f00116279bc8579c271f3ae03", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // This stays true after any change until executeBindings zeroes the field.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "cedf1f1953f9a2698e58432df000a60f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "cedf1f1953f9a2698e58432df000a60f", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Any id other than viewModel is ignored and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((OrderOperateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OrderOperateViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "da3f8e80fdee35dac8c067aaf3f65d7d", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "da3f8e80fdee35dac8c067aaf3f65d7d", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Moves the slot 0 listener to the new model; null just removes it.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1502a2e3bb64b7d55929d63c39292f9f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1502a2e3bb64b7d55929d63c39292f9f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The slot numbers match the updateRegistration calls: 0 in setViewModel and 1 in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((OrderOperateViewModel) object, fieldId);
            case 1:
                return onOrderDetailChanged((ObservableField<OrderDetailBean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(OrderOperateViewModel object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect, false, "814496f960ac9d05e587c019c65945b6", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect, false, "814496f960ac9d05e587c019c65945b6", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Only BR._all sets 0x1. Other property ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onOrderDetailChanged(ObservableField<OrderDetailBean> object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect, false, "8050e31dbd408c5c5755cf96345a1f42", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, new Integer(fieldId)}, this, changeQuickRedirect, false, "8050e31dbd408c5c5755cf96345a1f42", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot 1 follows the same rule with bit 0x2.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3efeb8fa2af07d2acfb035f95069e0e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3efeb8fa2af07d2acfb035f95069e0e5", new Class[0], Void.TYPE);
            return;
        }
        // The bits are taken and zeroed together under the lock, so a change during binding
        // schedules another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int statusLayoutVisibility = 0;
        String staffInfoText = null;
        String shippingFeeText = null;
        String shippingTypeText = null;
        // The model is read once, so the whole pass sees a single model.
        OrderOperateViewModel viewModel = this.viewModel;
        ObservableField<OrderDetailBean> viewModelOrderDetail = null;
        OrderDetailBean viewModelOrderDetailGet = null;
        OrderExtendInfoBean extend = null;
        OrderBaseInfoBean order = null;
        int shippingType = 0;
        int shippingFee = 0;
        int status = 0;
        // Any of the three bits recomputes all values. With no bit set, the views are left
        // untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.orderDetail
                viewModelOrderDetail = viewModel.orderDetail;
            }
            // This is re-registered each pass so the listener follows the current orderDetail
            // field. A null field drops it.
            updateRegistration(1, viewModelOrderDetail);

            if (viewModelOrderDetail != null) {
                // read viewModel.orderDetail.get()
                viewModelOrderDetailGet = viewModelOrderDetail.get();
            }

            // A missing detail keeps extend and order null, so the type, fee and status all stay
            // 0.
            if (viewModelOrderDetailGet != null) {
                // read viewModel.orderDetail.get().extendInfo
                extend = viewModelOrderDetailGet.getExtendInfo();
                // read viewModel.orderDetail.get().order
                order = viewModelOrderDetailGet.getOrder();
            }
            // The detail is passed even when null; what that produces is up to
            // getDeliveryStaffInfo.
            staffInfoText = WaimaiOrderUtils.getDeliveryStaffInfo(viewModelOrderDetailGet);

            if (extend != null) {
                // read viewModel.orderDetail.get().extendInfo.shippingType
                shippingType = extend.getShippingType();
                // read viewModel.orderDetail.get().extendInfo.shippingFee
                shippingFee = extend.getShippingFee();
            }
            if (order != null) {
                // read viewModel.orderDetail.get().order.status
                status = order.getStatus();
            }
            shippingTypeText = WaimaiOrderUtils.getShippingTypeText(shippingType);
            // The prefix is the business_rmb string resource, read through shippingFeeView, so
            // that view must be present. A missing extend still formats a fee of 0.
            shippingFeeText = shippingFeeView.getResources().getString(R.string.business_rmb) + com.sankuai.erp.base.platform.util.MoneyUtils.formatCents(shippingFee, false);

            // Example: order status 1200 shows the section. A missing order gives status 0, so the
            // section is GONE.
            boolean statusEqual1200 = (status) == (1200);
            // These bits only touch the local copy and trigger nothing.
            if ((dirtyFlags & 0x7L) != 0) {
                if (statusEqual1200) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // the status layout is only shown for order status 1200
            statusLayoutVisibility = ((statusEqual1200) ? (View.VISIBLE) : (View.GONE));
        }
        // The views are written only on a pass that also computed the values above.
        if ((dirtyFlags & 0x7L) != 0) {
            this.statusLayout.setVisibility(statusLayoutVisibility);
            TextViewBindingAdapter.setText(this.staffInfoView, staffInfoText);
            TextViewBindingAdapter.setText(this.shippingFeeView, shippingFeeText);
            TextViewBindingAdapter.setText(this.shippingTypeView, shippingTypeText);
        }
    }
}
