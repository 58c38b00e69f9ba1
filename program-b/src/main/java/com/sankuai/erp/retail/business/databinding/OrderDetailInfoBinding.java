/*
 * Binds an order's detail to six text views. The constructor locates the views in the inflated
 * layout, and setViewModel stores the OrderOperateViewModel and marks it dirty. executeBindings
 * later reads viewModel.orderDetail and writes delivery time, pay type, platform name, price,
 * sequence and status strings. Changes arrive through two observed slots, 0 for the view model and
 * 1 for its orderDetail ObservableField, and onFieldChange turns their notifications into bits of
 * mDirtyFlags. Each method and the static initializer first ask PatchProxy whether a replacement
 * is installed and, if so, dispatch there instead of running their own body.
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
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderBaseInfoBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderExtendInfoBean;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public class OrderDetailInfoBinding extends OrderInfoBinding {

    /**
     * Patch hook passed to every PatchProxy check in this class; those checks decide, method by
     * method, whether the body below them runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect27;

    /**
     * Pending-change bits: 0x1 when the view model is set or notifies, 0x2 when orderDetail
     * notifies, 0x4 for a full invalidation. They are read and written only under
     * synchronized(this), so a change noted while bindings run is not lost.
     */
    private long mDirtyFlags;

    private static ViewDataBinding.IncludedLayouts sIncludes;;

    /**
     * Maps the id of view_separator to binding slot 7; that view has an id but no expression, so
     * mapBindings finds it by its id.
     */
    private static SparseIntArray sViewsWithIds;;
    /**
     * Layout root, taken from binding slot 0.
     */
    private ConstraintLayout rootLayout;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect27, true, "11084c398bcd4174e5681ef795d1ce10", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect27, true, "11084c398bcd4174e5681ef795d1ce10", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.view_separator, 7);
        }
    }

    /**
     * Inflation entry: mapBindings walks root and fills an 8-slot array (0 the root, 1 to 6 the
     * text views, 7 the separator), which the three-argument constructor unpacks.
     */
    public OrderDetailInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8
                , sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect27, false, "355f7b7416bafd7eab6187c1cb986d17", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect27, false, "355f7b7416bafd7eab6187c1cb986d17", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderDetailInfoBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 2 makes ViewDataBinding reserve two observed-field slots, used as 0 for the view
        // model and 1 for orderDetail. Array indexes follow the layout rather than the parameter
        // order, so textSource comes from slot 1 and textPayType from slot 6.
        super(bindingComponent, root, 2
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (View) bindings[7]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect27, false, "584b1ce40f9ff7af9addd15ec7e3a203", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect27, false, "584b1ce40f9ff7af9addd15ec7e3a203", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts with every bit set; invalidateAll below then narrows the flags to 0x4.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags are cleared on the root and the six text views once the views are held in fields;
        // setRootTag then ties root to this binding.
        this.rootLayout.setTag(null);
        this.textSource.setTag(null);
        this.textPayType.setTag(null);
        this.textBusinessType.setTag(null);
        this.textPrice.setTag(null);
        this.textSeq.setTag(null);
        this.textStatus.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the texts are filled from the null and zero defaults in
        // executeBindings even before any view model is set.
        invalidateAll();
    }

    /**
     * Overwrites the flags instead of OR-ing them. 0x4 alone lies inside the 0x7 mask, so the next
     * executeBindings recomputes every text, and requestRebind only schedules that pass.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect27, false, "24f96e4f0ab5deccca8a2d6cf57db2e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect27, false, "24f96e4f0ab5deccca8a2d6cf57db2e2", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit waits for executeBindings, including the 0x4 set at construction.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect27, false, "f30d57f61c2511b334719053f65f235f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect27, false, "f30d57f61c2511b334719053f65f235f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR2.viewModel. For any other id nothing is stored, and false tells the caller
     * the variable is not handled by this binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect27, false, "2014924c9f52beda8fb21f50fd4effc9", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect27, false, "2014924c9f52beda8fb21f50fd4effc9", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        if (BR2.viewModel == variableId) {
            setViewModel((OrderOperateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Order matters here. updateRegistration first moves the slot 0 listener to the new object;
     * then the field is stored, bit 0x1 is set, observers of the viewModel property are notified
     * and a rebind is scheduled.
     */
    public void setViewModel(OrderOperateViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect27, false, "743a9fa972eddb5f316e9e3b09553dfe", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect27, false, "743a9fa972eddb5f316e9e3b09553dfe", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        updateRegistration(0, ViewModel);
        super.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    /**
     * Routes a notification by slot: 0 goes to the view-model handler and 1 to the orderDetail
     * handler, and any other slot reports no change. A true result is what makes the base class
     * schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect27, false, "96a495b66ccb86ba3262c8afe08a7a08", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect27, false, "96a495b66ccb86ba3262c8afe08a7a08", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((OrderOperateViewModel) object, fieldId);
            case 1:
                return onChangeOrderDetail((ObservableField<OrderDetailBean>) object
                        , fieldId);
        }
        return false;
    }

    /**
     * Reacts only to BR2.all, a notification covering the whole object, by setting 0x1.
     * Notifications about a single named property return false and cause no rebind from here.
     */
    private boolean onChangeViewModel(OrderOperateViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect27, false, "38366f41c27a764227b43ec365b1bc94", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect27, false, "38366f41c27a764227b43ec365b1bc94", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2.all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the orderDetail field: BR2.all sets 0x2, and any other id returns false.
     */
    private boolean onChangeOrderDetail(ObservableField<OrderDetailBean> OrderDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect27, false, "a0cb2fc33b32a0cf5aa0bb66fdf94cc8", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect27, false, "a0cb2fc33b32a0cf5aa0bb66fdf94cc8", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        if (fieldId == BR2.all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass that turns the snapshot of dirty bits into text for all six views.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect27, false, "e6e734bab451109ba038abf120747d68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect27, false, "e6e734bab451109ba038abf120747d68", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear happen under one lock, so a notification that lands during this
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on one view model even if setViewModel runs
        // meanwhile.
        OrderOperateViewModel viewModel = super.viewModel;
        java.lang.String viewModelOrderDetailExtendInfoWmOrderSeq = null;
        java.lang.String deliveryTimeText = null;
        java.lang.String payTypeText = null;
        java.lang.String platformName = null;
        java.lang.String priceText = null;
        java.lang.String seqText = null;
        java.lang.String orderStatusText = null;

        // Any of the three bits triggers the same full recompute; no field is recomputed on its
        // own in this layout.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.orderDetail
            ObservableField<OrderDetailBean> viewModelOrderDetail = null;
            if (viewModel != null) {
                viewModelOrderDetail = viewModel.orderDetail;
            }
            // Re-attaches slot 1 to whichever ObservableField the current view model holds, so
            // replacing the view model also moves the orderDetail listener. With a null view
            // model, slot 1 is left unobserved.
            updateRegistration(1, viewModelOrderDetail);

            // read viewModel.orderDetail.get()
            OrderDetailBean viewModelOrderDetailGet = null;
            if (viewModelOrderDetail != null) {
                viewModelOrderDetailGet = viewModelOrderDetail.get();
            }

            OrderExtendInfoBean viewModelOrderDetailExtendInfo = null;
            OrderBaseInfoBean viewModelOrderDetailOrder = null;
            if (viewModelOrderDetailGet != null) {
                // read viewModel.orderDetail.get().extendInfo
                viewModelOrderDetailExtendInfo = viewModelOrderDetailGet.getExtendInfo();
                // read viewModel.orderDetail.get().order
                viewModelOrderDetailOrder = viewModelOrderDetailGet.getOrder();
            }
            // Receives the whole bean, which is null when either the view model or the value of
            // its orderDetail field is unset.
            deliveryTimeText = WaimaiOrderUtils.getDeliveryTimeText(viewModelOrderDetailGet);

            // A missing extendInfo or order leaves these numbers at 0, and the WaimaiOrderUtils
            // lookups below then run on 0.
            int viewModelOrderDetailExtendInfoPayType = 0;
            long viewModelOrderDetailExtendInfoSettlement = 0;
            if (viewModelOrderDetailExtendInfo != null) {
                viewModelOrderDetailExtendInfoWmOrderSeq = viewModelOrderDetailExtendInfo.getWmOrderSeq();
                viewModelOrderDetailExtendInfoPayType = viewModelOrderDetailExtendInfo.getPayType();
                viewModelOrderDetailExtendInfoSettlement = viewModelOrderDetailExtendInfo.getSettlement();
            }

            int viewModelOrderDetailOrderBusinessType = 0;
            int viewModelOrderDetailOrderStatus = 0;
            if (viewModelOrderDetailOrder != null) {
                viewModelOrderDetailOrderBusinessType = viewModelOrderDetailOrder.getBusinessType();
                viewModelOrderDetailOrderStatus = viewModelOrderDetailOrder.getStatus();
            }

            // The sequence gets a '#' prefix; for example, a sequence of "12" is shown as "#12".
            seqText = "#" + viewModelOrderDetailExtendInfoWmOrderSeq;
            payTypeText = WaimaiOrderUtils.getPayTypeText(viewModelOrderDetailExtendInfoPayType);
            // The settlement amount, 0 when absent, goes to MoneyUtils.formatCents with false. The
            // business_rmb string read through the resources of textPrice is then placed in front
            // of the result.
            java.lang.String settlementText = MoneyUtils.formatCents(viewModelOrderDetailExtendInfoSettlement, false);
            platformName = WaimaiOrderUtils.getPlatformName(viewModelOrderDetailOrderBusinessType);
            orderStatusText = WaimaiOrderUtils.getOrderStatusText(viewModelOrderDetailOrderStatus);
            priceText = this.textPrice.getResources().getString(R.string.business_rmb) + settlementText;
        }
        // Uses the same mask as the computation, so all six views are written on every pass,
        // including with the null and zero defaults.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textSource, deliveryTimeText);
            TextViewBindingAdapter.setText(this.textPayType, payTypeText);
            TextViewBindingAdapter.setText(this.textBusinessType, platformName);
            TextViewBindingAdapter.setText(this.textPrice, priceText);
            TextViewBindingAdapter.setText(this.textSeq, seqText);
            TextViewBindingAdapter.setText(this.textStatus, orderStatusText);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.orderDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
