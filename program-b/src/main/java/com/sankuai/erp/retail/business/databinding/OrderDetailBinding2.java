/*
 * Keeps an order-detail panel's text views and campaign list in step with an
 * OrderOperateViewModel. setViewModel and change callbacks from the view model or its orderDetail
 * observable set bits in dirtyFlags under the object lock and ask for a rebind. executeBindings
 * later takes and clears those bits, reads the OrderDetailBean, turns cent amounts into currency
 * strings and writes them to the views. Bit 0x1 stands for the view model, 0x2 for the orderDetail
 * field and 0x4 for a full refresh, and any of them makes executeBindings redo every view. Every
 * method, constructor and the static block asks PatchProxy whether a replacement applies and, if
 * so, dispatches to it and skips the rest of its body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderBaseInfoBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderExtendInfoBean;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

import java.util.List;

/**
 * The base class receives the fifteen views it exposes by name; this class keeps only the root
 * layout and shippingFeeTextView for itself.
 */
public class OrderDetailBinding2 extends OrderDetailBindingBase {

    /**
     * Shared by all instances and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Handed to mapBindings together with viewIdIndexes; the static block leaves it null.
     */
    private static ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each listed view ID to the slot it takes in the array that mapBindings returns.
     */
    private static SparseIntArray viewIdIndexes;

    // views
    private ConstraintLayout rootLayout;
    /**
     * Held here because it is not one of the views passed to the base class.
     */
    private TextView shippingFeeTextView;

    /**
     * Pending-change bits guarded by synchronized (this): 0x1 view model, 0x2 orderDetail field,
     * 0x4 full refresh.
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "ea95017880d1147c46115859dc4a847d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "ea95017880d1147c46115859dc4a847d", new Class[0], Void.TYPE);
        } else {
            includes = null;
            viewIdIndexes = new SparseIntArray();
            // These IDs fill slots 9 to 16. Slot 12 is the RelativeLayout and the rest are
            // TextViews, which matches the casts in the second constructor.
            viewIdIndexes.put(R.id.textView5, 9);
            viewIdIndexes.put(R.id.textView7, 10);
            viewIdIndexes.put(R.id.textView11, 11);
            viewIdIndexes.put(R.id.layout_rldiscount, 12);
            viewIdIndexes.put(R.id.textView14, 13);
            viewIdIndexes.put(R.id.textView16, 14);
            viewIdIndexes.put(R.id.textView20, 15);
            viewIdIndexes.put(R.id.textView22, 16);
        }
    }

    public OrderDetailBinding2(DataBindingComponent component, View view) {
        // Asks mapBindings for a 17-slot array. Slots 9 to 16 come from the ID table, slot 0 is
        // cast to the root ConstraintLayout and slots 1 to 8 to the bound views.
        this(component, view, mapBindings(component, view, 17, includes, viewIdIndexes));
        // This check runs only after the delegated constructor has finished, so a replacement can
        // add work here but cannot skip what was already done.
        if (PatchProxy.isSupport(new Object[]{component, view}, this, redirect, false, "a4d8881f25a56adec49a12f0c5002554", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, redirect, false, "a4d8881f25a56adec49a12f0c5002554", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed locals: slot 0 for the view model and slot 1 for its
        // orderDetail field, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
                , (RelativeLayout) bindings[12]
                , (ErpRecyclerView) bindings[3]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "77b55e4cc6ceef4f1013f397b40b8045", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "77b55e4cc6ceef4f1013f397b40b8045", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit; invalidateAll just below narrows it to 0x4, which still falls inside
        // the 0x7 mask that executeBindings tests.
        this.dirtyFlags = -1L;
        // Clears the tags on the captured views now that they are held in fields.
        this.campaignRecyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.shippingFeeTextView = (TextView) bindings[6];
        this.shippingFeeTextView.setTag(null);
        this.goodsCountTextView.setTag(null);
        this.payedTextView.setTag(null);
        this.boxPriceTextView.setTag(null);
        this.discountTextView.setTag(null);
        this.amountTextView.setTag(null);
        this.boxAndShippingFeeTextView.setTag(null);
        // Ties the root view to this binding object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d582e2c5676d9d640214a456bef07fbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d582e2c5676d9d640214a456bef07fbc", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already triggers a full pass.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "6ae78ddd0352562bd9a06c917d6226ea", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "6ae78ddd0352562bd9a06c917d6226ea", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True while any bit waits for executeBindings to consume it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, redirect, false, "504458bbb5d0b6043461dacb477560db", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, redirect, false, "504458bbb5d0b6043461dacb477560db", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller can tell the
        // value was not applied.
        if (BR2.viewModel == variableId) {
            setViewModel((OrderOperateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(OrderOperateViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, redirect, false, "c6e9c8e8e0a0f6002ec925bbaa530348", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, redirect, false, "c6e9c8e8e0a0f6002ec925bbaa530348", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Moves observed slot 0 to the new view model, so its change events reach
        // onViewModelChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // After this, dirtyFlags & 0x7 is non-zero, so the next executeBindings rewrites every
            // view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, redirect, false, "391271eec58ae749e1ce2ab5852ec7b4", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, redirect, false, "391271eec58ae749e1ce2ab5852ec7b4", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // localFieldId is the slot given to updateRegistration: 0 for the view model, 1 for its
        // orderDetail field; other slots report no change.
        switch (localFieldId) {
            case 0:
                return onViewModelChange((OrderOperateViewModel) object, fieldId);
            case 1:
                return onOrderDetailChange((ObservableField<OrderDetailBean>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChange(OrderOperateViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, redirect, false, "72c3ff0ad866c4454b462a7e824a09f7", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, redirect, false, "72c3ff0ad866c4454b462a7e824a09f7", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a notification carrying BR2._all marks the view model dirty; a specific property id
        // returns false and schedules no rebind.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true || true;
        }
        return false;
    }

    private boolean onOrderDetailChange(ObservableField<OrderDetailBean> OrderDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderDetail, new Integer(fieldId)}, this, redirect, false, "2b45a07018eba2bb023395dd39d95ce5", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{OrderDetail, new Integer(fieldId)}, this, redirect, false, "2b45a07018eba2bb023395dd39d95ce5", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Same rule as for the view model, but it sets bit 0x2 so a new OrderDetailBean in the
        // field triggers a full pass.
        if (fieldId == BR2._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true || true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4e8bd4635a4560ecc4d01b0f5961b196", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4e8bd4635a4560ecc4d01b0f5961b196", new Class[0], Void.TYPE);
            return;
        }
        // Snapshots and clears the pending bits, then recomputes every bound value from the
        // current view model.
        long dirtyFlags = 0;
        long viewModelOrderDetailOrderPayed = 0;
        synchronized (this) {
            // Taking and clearing under the lock means a change that arrives while the views are
            // written sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelOrderDetailOrderCount = null;
        String viewModelOrderDetailGoodsTotalPrice = null;
        String viewModelOrderDetailExtendInfoShippingFee = null;
        String viewModelOrderDetailOrderAmount = null;
        String viewModelOrderDetailTotalPrice = null;
        String viewModelOrderDetailOrderPayed2 = null;
        String viewModelOrderDetailDiscountPrice = null;
        List<CampaignBean> viewModelOrderDetailCampaigns = null;
        OrderOperateViewModel viewModel = this.viewModel;
        OrderDetailBean viewModelOrderDetail = null;
        ObservableField<OrderDetailBean> viewModel_order_detail = null;
        OrderExtendInfoBean viewModelOrderDetailExtendInfo = null;
        OrderBaseInfoBean viewModelOrderDetailOrder = null;
        long viewModelOrderDetailOrderAmount2 = 0;

        // No branch is taken per bit. For example, setViewModel leaves 0x1, 0x1 & 0x7 = 1, so
        // every text and the campaign list are rebuilt.
        long dirtyFlags_0 = dirtyFlags & 0x7L;
        if (dirtyFlags_0 != 0) {
            // read viewModel != null ? viewModel.order_detail : null
            viewModel_order_detail = (viewModel != null) ? viewModel.orderDetail : null;

            // Points slot 1 at whatever field the current view model holds, so a replaced view
            // model stops driving updates from its old field.
            updateRegistration(1, viewModel_order_detail);

            // With no view model or no order detail, the detail and its sub-beans stay null and
            // the defaults below apply.
            viewModelOrderDetail = (viewModel_order_detail != null) ? viewModel_order_detail.get() : null;

            if (viewModelOrderDetail != null) {
                viewModelOrderDetailExtendInfo = viewModelOrderDetail.getExtendInfo();
                viewModelOrderDetailOrder = viewModelOrderDetail.getOrder();
                viewModelOrderDetailCampaigns = viewModelOrderDetail.getCampaigns();
            }

            // The detail bean goes to the utility methods even when it is null.
            int viewModelOrderDetailGoodsCount = WaimaiOrderUtils.getTotalBoxCount(viewModelOrderDetail);
            long viewModelOrderDetailGoodsTotalPrice2 = WaimaiOrderUtils.getTotalBoxPrice(viewModelOrderDetail);
            // A missing extend-info bean counts as a shipping fee of 0.
            int viewModelOrderDetailExtendInfoShippingFee2 = (viewModelOrderDetailExtendInfo != null) ? viewModelOrderDetailExtendInfo.getShippingFee() : 0;

            // Without an order bean, the amount and payed values stay 0 and are formatted as zero.
            if (viewModelOrderDetailOrder != null) {
                viewModelOrderDetailOrderAmount2 = viewModelOrderDetailOrder.getAmount();
                viewModelOrderDetailOrderPayed = viewModelOrderDetailOrder.getPayed();
            }
            // The campaign list may be null here when the detail bean is missing.
            long viewModelOrderDetailReduceCampaigIdDiscountPrice = WaimaiOrderUtils.sumCampaignReduce(viewModelOrderDetailCampaigns);

            // The text is the business_number string followed by the box count, joined by plain
            // int concatenation.
            viewModelOrderDetailOrderCount = goodsCountTextView.getResources().getString(R.string.business_number) + viewModelOrderDetailGoodsCount;
            String viewModelOrderDetailGoodsTotalPrice3 = MoneyUtils.formatCents(viewModelOrderDetailGoodsTotalPrice2, false);
            // Widened to long so that its sum with the box price below is done in long cents.
            long viewModelOrderDetailExtendInfoShippingFee3 = viewModelOrderDetailExtendInfoShippingFee2;
            String viewModelOrderDetailExtendInfoShippingFee4 = MoneyUtils.formatCents(viewModelOrderDetailExtendInfoShippingFee3, false);
            String viewModelOrderDetailOrderAmount3 = MoneyUtils.formatCents(viewModelOrderDetailOrderAmount2, false);
            String viewModelOrderDetailOrderPayed3 = MoneyUtils.formatCents(viewModelOrderDetailOrderPayed, false);
            // Unlike the other amounts, the discount goes through centsToYuan into a double and is
            // later appended with Java's own double-to-text formatting instead of formatCents.
            double viewModelOrderDetailReduceCampaigIdDiscountPrice2 = MoneyUtils.centsToYuan(viewModelOrderDetailReduceCampaigIdDiscountPrice);

            // Each amount text is the business_rmb string followed by the formatted cents, read
            // through the target view's resources.
            viewModelOrderDetailGoodsTotalPrice = boxPriceTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailGoodsTotalPrice3;
            viewModelOrderDetailExtendInfoShippingFee = shippingFeeTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailExtendInfoShippingFee4;
            // box price plus shipping fee
            String viewModelOrderDetailTotalPrice2 = MoneyUtils.formatCents(viewModelOrderDetailGoodsTotalPrice2 + viewModelOrderDetailExtendInfoShippingFee3, false);
            viewModelOrderDetailOrderAmount = amountTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailOrderAmount3;
            viewModelOrderDetailOrderPayed2 = payedTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailOrderPayed3;
            // A "-" goes in front of the currency string to show the discount as a deduction.
            viewModelOrderDetailDiscountPrice = "-" + discountTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailReduceCampaigIdDiscountPrice2;
            // Example: a box price of 200 cents and a shipping fee of 500 give formatCents(700,
            // false) after the business_rmb string.
            viewModelOrderDetailTotalPrice = boxAndShippingFeeTextView.getResources().getString(R.string.business_rmb) + viewModelOrderDetailTotalPrice2;
        }
        // All values are computed before any view is written, so the views are updated together in
        // one pass.
        if (dirtyFlags_0 != 0) {
            // The campaign list is handed to the view model's static bindDiscountData, even when
            // it is null.
            OrderOperateViewModel.bindDiscountData(campaignRecyclerView, viewModelOrderDetailCampaigns);
            TextViewBindingAdapter.setText(shippingFeeTextView, viewModelOrderDetailExtendInfoShippingFee);
            TextViewBindingAdapter.setText(goodsCountTextView, viewModelOrderDetailOrderCount);
            TextViewBindingAdapter.setText(payedTextView, viewModelOrderDetailOrderPayed2);
            TextViewBindingAdapter.setText(boxPriceTextView, viewModelOrderDetailGoodsTotalPrice);
            TextViewBindingAdapter.setText(discountTextView, viewModelOrderDetailDiscountPrice);
            TextViewBindingAdapter.setText(amountTextView, viewModelOrderDetailOrderAmount);
            TextViewBindingAdapter.setText(boxAndShippingFeeTextView, viewModelOrderDetailTotalPrice);
        }
    }
}
