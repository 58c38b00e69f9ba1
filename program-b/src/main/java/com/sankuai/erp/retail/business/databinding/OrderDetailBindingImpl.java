/*
 * Data binding for an order detail screen: it maps a ConstraintLayout tree into twelve view slots,
 * watches an OrderOperateViewModel and its orderDetail ObservableField, and writes the delivery
 * address, recipient, invoice title, comment and delivery time into five TextViews. Changes flow
 * through mDirtyFlags. setViewModel and the two onChange handlers set bits 0x1 and 0x2, and
 * invalidateAll sets 0x4. requestRebind then leads the framework to call executeBindings, which
 * snapshots and clears the flags and recomputes all five texts when any of those bits is set. Most
 * methods first ask PatchProxy whether a redirect is registered in changeQuickRedirect; if one is,
 * they dispatch there and skip their own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class OrderDetailBindingImpl extends OrderInfoBinding2  {

    /**
     * Redirect slot read by every PatchProxy check in this class, including the one in the static
     * initializer.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to fixed slots 6 to 11 of the bindings array.
     * The root sits at 0 and the expression-bound views sit at 1 to 5.
     */
    @Nullable
    private static SparseIntArray sViewsWithIds;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad998d5a7055959a6b44483b65f38200", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad998d5a7055959a6b44483b65f38200", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // These slot numbers must agree with the indexes read in the three-argument
            // constructor. For example, R.id.tv_invoice in slot 11 becomes the sixth TextView
            // argument passed to super.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.textView, 6);
            sViewsWithIds.put(R.id.tv_recipient_time, 7);
            sViewsWithIds.put(R.id.tv_customer_info, 8);
            sViewsWithIds.put(R.id.tv_customer_address, 9);
            sViewsWithIds.put(R.id.tv_order_remark, 10);
            sViewsWithIds.put(R.id.tv_invoice, 11);
        }
    }

    /**
     * Bit set of pending work: 0x1 means the view model was replaced or fully changed, 0x2 means
     * the orderDetail field changed, and 0x4 means a full invalidation. After construction it is
     * read and written only under synchronized(this).
     */
    private long mDirtyFlags;

    /**
     * Root view taken from slot 0; its tag is cleared in the constructor.
     */
    @NonNull
    private ConstraintLayout constraintLayout;

    public OrderDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // 12 is the total number of view slots mapBindings fills: the root, five expression-bound
        // views and the six ids from sViewsWithIds. The PatchProxy check runs only after the
        // delegated constructor has already finished binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9080719cc34713927412e872711e4923", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9080719cc34713927412e872711e4923", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: the view model as id 0 and its orderDetail
        // field as id 1. These ids match the cases in onFieldChange and the updateRegistration
        // calls.
        super(bindingComponent, root, 2,
                (TextView) bindings[6], (TextView) bindings[9],
                (TextView) bindings[3], (TextView) bindings[8],
                (TextView) bindings[2], (TextView) bindings[11],
                (TextView) bindings[5], (TextView) bindings[10],
                (TextView) bindings[4], (TextView) bindings[7],
                (TextView) bindings[1]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "228f8e29613abbb06d98de01da3543b3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "228f8e29613abbb06d98de01da3543b3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty before the first bind; invalidateAll below then replaces this
        // value with 0x4.
        this.mDirtyFlags = -1L;
        this.constraintLayout = (ConstraintLayout) bindings[0];
        // Clears the tag each view carried for mapBindings. The five TextViews cleared below are
        // exactly the ones executeBindings writes.
        this.constraintLayout.setTag(null);
        this.tvDeliveryAddress.setTag(null);
        this.tvRecipientInfo.setTag(null);
        this.tvInvoiceTitle.setTag(null);
        this.tvComment.setTag(null);
        this.tvDeliveryTime.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Schedules the first full bind, so all five texts are filled from null inputs even before
        // a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f55f99c0744d75f456de06461c12c8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f55f99c0744d75f456de06461c12c8b", new Class[0], Void.TYPE);
            return;
        }
        // Plain assignment replaces any other pending bits. 0x4 alone still falls inside the 0x7
        // mask, so the next executeBindings recomputes every text.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Called after leaving the lock to schedule the executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abaee085dac2b8ff05bc281528e832fa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abaee085dac2b8ff05bc281528e832fa", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True while any of the bits 0x1, 0x2 or 0x4 remains set, which lasts until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b266edf8196f4dd4591318913f68e394", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "b266edf8196f4dd4591318913f68e394", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        // Only BR.viewModel is accepted. Any other id leaves all state untouched and returns
        // false, telling the caller that this layout has no such variable. A value of the wrong
        // type fails with a ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable OrderOperateViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect, false, "5b5d61828c1328ce59c46950fd4299a4", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect, false, "5b5d61828c1328ce59c46950fd4299a4", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // Registers the new model as observed local field 0 and drops the listener on any previous
        // model, so the model's later change notifications reach onFieldChange case 0. Passing
        // null only unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings reread viewModel.orderDetail and recompute
            // all texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // super.requestRebind is the same inherited method that invalidateAll calls, because this
        // class does not override it.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f8a8857dd589b4c3bf66d5e71c2153e8", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "f8a8857dd589b4c3bf66d5e71c2153e8", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Local field ids come from updateRegistration: 0 is the view model and 1 is the
        // orderDetail ObservableField. Returning true tells the base class to schedule a rebind;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((OrderOperateViewModel) object, fieldId);
            case 1 :
                return onChangeOrderDetail((android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(OrderOperateViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "ea2149824959e139cc8795ddd9427efb", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect, false, "ea2149824959e139cc8795ddd9427efb", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-object change (BR._all) marks the model dirty. A notification for one named
        // property returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrderDetail(android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean> OrderDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect, false, "94062fb97aad54377f3a67006fbe2db3", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect, false, "94062fb97aad54377f3a67006fbe2db3", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE);
        }
        // ObservableField.set notifies with BR._all, so a new OrderDetailBean stored in the field
        // sets bit 0x2 and causes a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52b427b6c55a7dcf12bebb84654b7633", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52b427b6c55a7dcf12bebb84654b7633", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and cleared under the lock. A change that arrives while the texts
        // are being computed then sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel ViewModel = mViewModel;
        java.lang.String invoiceTitleText = null;
        java.lang.String recipientTimeText;
        java.lang.String address;
        java.lang.String plusRecipientPhone;
        java.lang.String orderBaseInfoBeanComment;
        java.lang.String orderExtendInfoInvoiceTitle;
        boolean orderExtendInfoInvoiceTitleIsNull;
        boolean orderBaseInfoBeanCommentIsNull;

        // 0x7 covers bits 0x1, 0x2 and 0x4. For example, after setViewModel alone the snapshot is
        // 0x1, and 0x1 & 0x7 is 1, so every value below is recomputed. A snapshot of 0 goes
        // straight to the else branch, where all values are null or false.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<OrderDetailBean> orderDetailField;
            if (ViewModel != null) {
                // read viewModel.orderDetail
                orderDetailField = ViewModel.orderDetail;
            } else {
                orderDetailField = null;
            }
            // Registering on each pass moves the listener to whichever orderDetail field the
            // current model holds, or removes it when the model is null. After that, a set on a
            // field that has been replaced no longer triggers rebinds.
            updateRegistration(1, orderDetailField);

            OrderDetailBean orderDetail;
            if (orderDetailField != null) {
                // read orderDetail.get()
                orderDetail = orderDetailField.get();
            } else {
                orderDetail = null;
            }

            OrderExtendInfoBean orderExtendInfo;
            OrderBaseInfoBean orderBaseInfoBean;
            // Each nested read is null-guarded, so a missing model, field value or bean yields
            // null values rather than an exception. The WaimaiOrderUtils calls just after this
            // block receive orderDetail even when it is null.
            if (orderDetail != null) {
                // read orderDetail.extendInfo
                orderExtendInfo = orderDetail.getExtendInfo();
                // read orderDetail.order
                orderBaseInfoBean = orderDetail.getOrder();
            } else {
                orderExtendInfo = null;
                orderBaseInfoBean = null;
            }

            // read WaimaiOrderUtils.getDeliveryTimeText(orderDetail)
            recipientTimeText = WaimaiOrderUtils.getDeliveryTimeText(orderDetail);
            // read WaimaiOrderUtils.getDeliveryAddress(orderDetail)
            address = WaimaiOrderUtils.getDeliveryAddress(orderDetail);

            // The recipient name and phone are later joined by Java string concatenation with no
            // separator. For example, "Ann" and "5551234" give "Ann5551234", and a null part
            // becomes the text null.
            java.lang.String recipientPhone;
            java.lang.String plusOrderExtendInfoRecipientName;
            if (orderExtendInfo != null) {
                // read orderExtendInfo.recipientPhone
                recipientPhone = orderExtendInfo.getRecipientPhone();
                // read orderExtendInfo.invoiceTitle
                orderExtendInfoInvoiceTitle = orderExtendInfo.getInvoiceTitle();
                // read orderExtendInfo.recipientName
                plusOrderExtendInfoRecipientName = orderExtendInfo.getRecipientName();
            } else {
                recipientPhone = null;
                plusOrderExtendInfoRecipientName = null;
                orderExtendInfoInvoiceTitle = null;
            }

            // The comment comes from the base order bean returned by getOrder, not from
            // extendInfo.
            if (orderBaseInfoBean != null) {
                // read orderBaseInfoBean.comment
                orderBaseInfoBeanComment = orderBaseInfoBean.getComment();
            } else {
                orderBaseInfoBeanComment = null;
            }

            // is orderExtendInfoInvoiceTitle null
            orderExtendInfoInvoiceTitleIsNull = (orderExtendInfoInvoiceTitle) == (null);
            // read orderExtendInfo.recipientName + orderExtendInfo.recipientPhone
            plusRecipientPhone = plusOrderExtendInfoRecipientName + recipientPhone;
            // is orderBaseInfoBeanComment null
            orderBaseInfoBeanCommentIsNull = (orderBaseInfoBeanComment) == (null);
            // Records in the local snapshot which invoice title case applies: 0x40 when the title
            // is null, 0x20 otherwise.
            if((dirtyFlags & 0x7L) != 0) {
                if(orderExtendInfoInvoiceTitleIsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Records the same for the comment: 0x10 when it is null, 0x8 otherwise.
            if((dirtyFlags & 0x7L) != 0) {
                if(orderBaseInfoBeanCommentIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        } else {
            // Nothing is dirty, so the values stay null or false. No TextView is written below,
            // because the setText block tests the same mask.
            recipientTimeText = null;
            address = null;
            plusRecipientPhone = null;
            orderBaseInfoBeanComment = null;
            orderExtendInfoInvoiceTitle = null;
            orderExtendInfoInvoiceTitleIsNull = false;
            orderBaseInfoBeanCommentIsNull = false;
        }

        java.lang.String commentText;
        // Only a null comment or a null invoice title is replaced by R.string.business_info_empty,
        // read through the target TextView's resources. Any non-null value is shown as it is.
        if ((dirtyFlags & 0x7L) != 0) {
                // read orderBaseInfoBeanComment ? @string/business_info_empty : orderBaseInfoBeanComment
                commentText = ((orderBaseInfoBeanCommentIsNull) ? (tvComment.getResources().getString(R.string.business_info_empty)) : (orderBaseInfoBeanComment));
                // read orderExtendInfoInvoiceTitle ? @string/business_info_empty : orderExtendInfoInvoiceTitle
                invoiceTitleText = ((orderExtendInfoInvoiceTitleIsNull) ? (tvInvoiceTitle.getResources().getString(R.string.business_info_empty)) : (orderExtendInfoInvoiceTitle));
        } else {
                commentText = null;
        }
        // Only the five expression-bound views are written. The six views mapped through
        // sViewsWithIds are never written here.
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, so rebinding with unchanged values leaves the views as they are.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryAddress, address);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRecipientInfo, plusRecipientPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoiceTitle, invoiceTitleText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvComment, commentText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliveryTime, recipientTimeText);
        }
    }

}
