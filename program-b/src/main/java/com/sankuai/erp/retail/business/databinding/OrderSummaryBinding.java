/*
 * Binds an order's extended amounts into three text views inside a constraint layout. An
 * OrderOperateViewModel is set through setVariable or setOrderDetailViewModel. The view model and
 * its orderDetail ObservableField are both observed, and any change sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those flags under the object lock, walks
 * from the view model to orderDetail to the extend info, and writes the currency string plus each
 * formatted amount into its view. Bit 1 marks a view model change, bit 2 an orderDetail change and
 * bit 4 a full invalidation.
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
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderExtendInfoBean;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public class OrderSummaryBinding extends OrderSummaryBindingBase {
    /**
     * Checked at the top of each method and the static block; a match hands the call to
     * PatchProxy.accessDispatch and skips the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    private static ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to slot indices in the bindings array; slots 4 to 7 are the four views listed
     * here, and the remaining slots hold the root and the views found without an id entry.
     */
    private static SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits (1 view model, 2 orderDetail, 4 invalidate all), guarded by synchronized
     * (this) after construction; zero means nothing is waiting to be bound.
     */
    private long mDirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "e343923f31c6c1a461ef42bea430a9f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "e343923f31c6c1a461ef42bea430a9f9", new Class[0], Void.TYPE);
        } else {
            includes = null;
            // The second argument is the slot index, so every index here must stay below the array
            // size of 8 passed to mapBindings in the constructor.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.textView3, 4);
            sViewsWithIds.put(R.id.textView6, 5);
            sViewsWithIds.put(R.id.textView8, 6);
            sViewsWithIds.put(R.id.textView10, 7);
        }
    }

    public OrderSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // Locates all 8 views once and passes the array to the three-argument constructor; the
        // patch check below runs only after that constructor has finished, so it has no body to
        // skip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5b43efc233226ef4575a7e78de82c4f3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "5b43efc233226ef4575a7e78de82c4f3", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public OrderSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 handled in
        // onFieldChange; the superclass receives the seven text views from slots 1 to 7 in the
        // order its constructor declares.
        super(bindingComponent, root, 2, (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "ebbf47775015fcc9847c5b2dc530e06a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "ebbf47775015fcc9847c5b2dc530e06a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set at first, and then invalidateAll narrows the flags to 4, which still
        // falls inside executeBindings' mask of 7, so the first pass writes all three amounts.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags on the root and the three amount views are reset to null once the views have been
        // located.
        this.rootLayout.setTag(null);
        this.poiCampaignChargeView.setTag(null);
        this.settlementView.setTag(null);
        this.foodShareView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views receive the zero-amount texts even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1638708c567193f85ef3a3acabc6b937", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1638708c567193f85ef3a3acabc6b937", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Replaces the flags rather than ORing them; bit 4 alone is enough because
            // executeBindings recomputes everything whenever any of the three low bits is set.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a2bdf093f1ba1f1e96dfd84283bd6fa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a2bdf093f1ba1f1e96dfd84283bd6fa", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // Stays true from construction until the next executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "80017ad04744df28bad6a63233917b9c", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "80017ad04744df28bad6a63233917b9c", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.orderDetailViewModel == variableId) {
            setOrderDetailViewModel((OrderOperateViewModel) variable);
            return true;
        } else {
            return false;
        }
    }

    public void setOrderDetailViewModel(OrderOperateViewModel OrderDetailViewModel) {
        if (PatchProxy.isSupport(new Object[]{OrderDetailViewModel}, this, changeQuickRedirect, false, "2e91806dfc1970cb08906a469316e329", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{OrderDetailViewModel}, this, changeQuickRedirect, false, "2e91806dfc1970cb08906a469316e329", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Observes the view model itself as local field 0 and replaces any earlier one, so its
        // notifications arrive through onFieldChange.
        updateRegistration(0, OrderDetailViewModel);
        this.orderDetailViewModel = OrderDetailViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding hear that the variable changed, then a rebind is queued for
        // the new view model.
        notifyPropertyChanged(BR2.orderDetailViewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fb0962e608d79386f0cc512823c208c3", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "fb0962e608d79386f0cc512823c208c3", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Local ids follow the registrations: 0 is the view model from setOrderDetailViewModel,
        // and 1 is orderDetail from executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeOrderDetailViewModel((OrderOperateViewModel) object, fieldId);
            case 1:
                return onChangeOrderDetail((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeOrderDetailViewModel(OrderOperateViewModel OrderDetailViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderDetailViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "4c00272a95018abcd00e33fe43039807", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{OrderDetailViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "4c00272a95018abcd00e33fe43039807", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
    }

    private boolean onChangeOrderDetail(ObservableField<OrderDetailBean> observableField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{observableField, new Integer(fieldId)}, this, changeQuickRedirect, false, "2c889e337d8d5c5778bbcf4ae5a55f31", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{observableField, new Integer(fieldId)}, this, changeQuickRedirect, false, "2c889e337d8d5c5778bbcf4ae5a55f31", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (fieldId != BR2._all) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        String poiCampaignChargeText;
        String foodShareText;
        String settlementText;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "814a7405517329fc2dedf93074118043", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "814a7405517329fc2dedf93074118043", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under a single lock means a change that arrives later
            // in this method sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OrderOperateViewModel OrderDetailViewModel = this.orderDetailViewModel;
        // Example: after an orderDetail change the flags are 2, and 2 & 7 = 2, so all three texts
        // are recomputed; nothing here is computed per bit.
        long dirtyFlags2 = dirtyFlags & 7;
        if (dirtyFlags2 != 0) {
            // Each step of the chain tolerates null, so a missing view model, detail or extend
            // info leaves the amounts at 0 instead of throwing.
            ObservableField<OrderDetailBean> orderDetail = OrderDetailViewModel != null ? OrderDetailViewModel.orderDetail : null;
            // Re-registered on every pass, so field 1 always follows the ObservableField held by
            // the view model that is currently set.
            updateRegistration(1, orderDetail);
            OrderDetailBean orderDetailBean = orderDetail != null ? orderDetail.get() : null;
            OrderExtendInfoBean extendInfo = orderDetailBean != null ? orderDetailBean.getExtendInfo() : null;
            long foodShare = 0;
            long poiCampaignCharge = 0;
            long settlement = 0;
            if (extendInfo != null) {
                foodShare = extendInfo.getFoodShare();
                poiCampaignCharge = extendInfo.getPoiCampaignCharge();
                settlement = extendInfo.getSettlement();
            }
            // With no extend info, each text becomes the currency string followed by
            // MoneyUtils.formatCents(0, false).
            String foodShareStr = MoneyUtils.formatCents(foodShare, false);
            String poiCampaignChargeStr = MoneyUtils.formatCents(poiCampaignCharge, false);
            String settlementStr = MoneyUtils.formatCents(settlement, false);
            // The currency string comes from each view's own resources and is placed before the
            // formatted amount.
            foodShareText = this.foodShareView.getResources().getString(R.string.business_rmb) + foodShareStr;
            poiCampaignChargeText = this.poiCampaignChargeView.getResources().getString(R.string.business_rmb) + poiCampaignChargeStr;
            settlementText = this.settlementView.getResources().getString(R.string.business_rmb) + settlementStr;
        } else {
            settlementText = null;
            poiCampaignChargeText = null;
            foodShareText = null;
        }
        // This is the same test as above, so the null texts from the else branch are never written
        // to the views.
        if (dirtyFlags2 != 0) {
            TextViewBindingAdapter.setText(this.poiCampaignChargeView, poiCampaignChargeText);
            TextViewBindingAdapter.setText(this.settlementView, settlementText);
            TextViewBindingAdapter.setText(this.foodShareView, foodShareText);
        }
    }
}
