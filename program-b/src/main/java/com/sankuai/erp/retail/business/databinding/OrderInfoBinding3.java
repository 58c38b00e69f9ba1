/*
 * Binds an order's pay type, order time and displayed order id into three text views from an
 * order-operation view model. setViewModel registers the view model as local field 0, and each
 * executeBindings pass registers that model's orderDetail observable as local field 1, so a change
 * to either sets a dirty bit through onFieldChange. executeBindings then reads the detail bean,
 * takes the pay type and order id from its extend info and the order time from its base info,
 * formats them and writes the three texts. Outside the constructor, dirtyFlags is only touched
 * while holding the instance lock.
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
import com.sankuai.erp.retail.business.data.bean.waimai.OrderBaseInfoBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderExtendInfoBean;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * 订单基础信息
 */
public class OrderInfoBinding3 extends OrderInfoBaseBinding {
    /**
     * Static hot-patch hook checked at the top of each member.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * No included sub-layouts.
     */
    private static ViewDataBinding.IncludedLayouts includes;
    /**
     * Id-to-slot table for mapBindings: the four ids take slots 4 to 7, after the root at 0 and
     * the three views cast from slots 1 to 3.
     */
    private static SparseIntArray viewsWithIds;
    /**
     * Bits: 1 means the view model changed, 2 the orderDetail field changed, 4 a full
     * invalidation; executeBindings treats all three alike through its mask of 7.
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e24165532a6899381a92f3f9ba47e60e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e24165532a6899381a92f3f9ba47e60e", new Class[0], Void.TYPE);
        } else {
            includes = null;
            viewsWithIds = new SparseIntArray();
            viewsWithIds.put(R.id.tv_order_basic_info, 4);
            viewsWithIds.put(R.id.tv_order_number, 5);
            viewsWithIds.put(R.id.tv_order_create_time, 6);
            viewsWithIds.put(R.id.tv_order_payt_time, 7);
        }
    }

    public OrderInfoBinding3(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots cover the root, the three views in slots 1 to 3 and the four ids in the
        // table.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, includes, viewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "1e0c7e16719189d252bbf5b5499f0065", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "1e0c7e16719189d252bbf5b5499f0065", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderInfoBinding3(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots are passed in the order the base constructor declares; a local field count of 2
        // reserves registration slot 0 for the view model and 1 for orderDetail, matching
        // onFieldChange.
        super(dataBindingComponent, view, 2, (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[6], (TextView) objArr[2], (TextView) objArr[5], (TextView) objArr[1], (TextView) objArr[7]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "6ebfbffe0133ded10cb3f6832c7a2867", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "6ebfbffe0133ded10cb3f6832c7a2867", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits set so a pass is pending from the start; invalidateAll then narrows the value
        // to 4.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        // The three views that executeBindings writes have their binding tags cleared, as the root
        // does.
        this.tvPayType.setTag(null);
        this.tvOrderTime.setTag(null);
        this.tvOrderId.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d24f391fa6800ed9b262adba7338a81f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d24f391fa6800ed9b262adba7338a81f", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 4 lies inside the mask of 7 in executeBindings, so the next pass rewrites all
            // three texts even when no model is set.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99cc713617101fd9ab05a510ec8c894f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99cc713617101fd9ab05a510ec8c894f", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True while any bit is set, from construction or a change, until executeBindings
            // resets the flags to 0.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "ddeb62a711b4c731e2aeffb715162eeb", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "ddeb62a711b4c731e2aeffb715162eeb", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = true;
        // Only the view-model id is handled; other ids return false and leave state untouched.
        if (BR.aA == variableId) {
            setViewModel((OrderOperateViewModel) obj);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setViewModel(OrderOperateViewModel orderOperateViewModel) {
        if (PatchProxy.isSupport(new Object[]{orderOperateViewModel}, this, changeQuickRedirect, false, "f94ca4209ede2985747bdf568de91d26", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderOperateViewModel}, this, changeQuickRedirect, false, "f94ca4209ede2985747bdf568de91d26", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Moves the local-field-0 listener to the new model, or drops it when null, so later
        // whole-object changes reach onChangeViewModel.
        updateRegistration(0, orderOperateViewModel);
        this.viewModel = orderOperateViewModel;
        synchronized (this) {
            // OR keeps bits already pending, for example 2 from an orderDetail change, so a single
            // pass covers both.
            this.dirtyFlags |= 1;
        }
        // Notifies this binding's property callbacks that the BR.aA variable changed, then
        // schedules the rebind.
        notifyPropertyChanged(BR.aA);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1162c4df732490ebc801ff7289373484", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "1162c4df732490ebc801ff7289373484", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Slot numbers follow the updateRegistration calls: 0 for the view model, 1 for its
        // orderDetail field.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((OrderOperateViewModel) object, fieldId);
            case 1:
                return onChangeOrderDetail((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(OrderOperateViewModel orderOperateViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{orderOperateViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "528d630fae5aee6fd68e9e57b0130caf", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderOperateViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "528d630fae5aee6fd68e9e57b0130caf", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeOrderDetail(ObservableField<OrderDetailBean> observableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{observableField, new Integer(fieldId)}, this, changeQuickRedirect, false, "35180aeb5fade72e1a73da21524bc01a", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{observableField, new Integer(fieldId)}, this, changeQuickRedirect, false, "35180aeb5fade72e1a73da21524bc01a", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        OrderDetailBean orderDetailBean;
        OrderExtendInfoBean orderExtendInfoBean;
        OrderBaseInfoBean orderBaseInfoBean;
        long orderTime;
        String payTypeName;
        String orderTimeText;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c88757cd1304e60b69da8f7af856c216", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c88757cd1304e60b69da8f7af856c216", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Copy then clear under the lock; a change that arrives during this pass sets a fresh
            // bit and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel is the field stored by setViewModel.
        OrderOperateViewModel orderOperateViewModel = this.viewModel;
        String viewOrderId = null;
        // Defaults used when any link in the chain is null: pay type 0 and no order id.
        int payType = 0;
        // With flags 4 after invalidateAll, 4 & 7 = 4, so every text is recomputed; any of the
        // three bits leads to the same full update.
        long changed = dirtyFlags & 7;
        if (changed != 0) {
            ObservableField<OrderDetailBean> observableField = orderOperateViewModel != null ? orderOperateViewModel.orderDetail : null;
            // Registering again on each pass moves the slot-1 listener to the current model's
            // field; with a null model the listener is removed.
            updateRegistration(1, observableField);
            if (observableField != null) {
                orderDetailBean = observableField.get();
            } else {
                orderDetailBean = null;
            }
            // Each level is null-checked, so a missing model, field value, extend info or base
            // info falls back to defaults rather than throwing.
            if (orderDetailBean != null) {
                orderExtendInfoBean = orderDetailBean.getExtendInfo();
                orderBaseInfoBean = orderDetailBean.getOrder();
            } else {
                orderBaseInfoBean = null;
                orderExtendInfoBean = null;
            }
            // Pay type and order id both come from extend info; without it payType stays 0 and
            // viewOrderId stays null.
            if (orderExtendInfoBean != null) {
                payType = orderExtendInfoBean.getPayType();
                viewOrderId = orderExtendInfoBean.getWmViewOrderId();
            }
            if (orderBaseInfoBean != null) {
                orderTime = orderBaseInfoBean.getOrderTime();
            } else {
                // Missing base info gives an order time of 0, which is still passed to the
                // formatter.
                orderTime = 0;
            }
            // Both formatters run even on defaults, so a view model with no detail still shows
            // whatever text they return for 0.
            payTypeName = WaimaiOrderUtils.getPayTypeText(payType);
            orderTimeText = DateUtils.formatDateTime(orderTime);
        } else {
            payTypeName = null;
            orderTimeText = null;
        }
        // Views are written only when some bit was set; a pass with no pending bits leaves them
        // unchanged.
        if (changed != 0) {
            TextViewBindingAdapter.setText(this.tvPayType, payTypeName);
            TextViewBindingAdapter.setText(this.tvOrderTime, orderTimeText);
            TextViewBindingAdapter.setText(this.tvOrderId, viewOrderId);
        }
    }
}
