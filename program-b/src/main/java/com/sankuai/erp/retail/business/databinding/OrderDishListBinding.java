/*
 * Binds the dish list of an order to a recycler view. setViewModel stores the
 * OrderOperateViewModel and marks it dirty; executeBindings then reads viewModel.orderDetail,
 * takes its dishes, and hands that list with the recycler view to
 * OrderOperateViewModel.bindGoodsData. Two observed slots feed mDirtyFlags, 0 for the view model
 * and 1 for its orderDetail ObservableField, and slot 1 is re-attached on each pass. Each method
 * and the static initializer first ask PatchProxy whether a replacement is installed and, if so,
 * dispatch there instead of running their own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

/**
 * Passes the recycler view and the textView12 label up to ListPageBinding, then uses the
 * recyclerView field it inherits from there.
 */
public class OrderDishListBinding extends ListPageBinding {

    /**
     * Patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect26;

    /**
     * Bits: 0x1 for the view model, 0x2 for orderDetail, 0x4 for a full invalidation. They are
     * touched only under synchronized(this).
     */
    private long mDirtyFlags;

    private static ViewDataBinding.IncludedLayouts sIncludes;;

    private static SparseIntArray sViewsWithIds;;
    private ConstraintLayout rootLayout;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect26, true, "1ceb5a03928a3c9ba1d6e163a6d735f9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect26, true, "1ceb5a03928a3c9ba1d6e163a6d735f9", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // textView12 is found by its id and lands in slot 2; no expression in this layout
            // reads or writes it.
            sViewsWithIds.put(R.id.textView12, 2);
        }
    }

    /**
     * mapBindings fills a 3-slot array: 0 the root layout, 1 the recycler view, 2 the textView12
     * label.
     */
    public OrderDishListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3
                , sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect26, false, "248210095cd27df59c07bc72f19e007f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect26, false, "248210095cd27df59c07bc72f19e007f", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public OrderDishListBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 2 reserves two observed-field slots, 0 for the view model and 1 for orderDetail,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (ErpRecyclerView) bindings[1]
                , (TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect26, false, "312db222c9cd57706db4e7d68149e66a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect26, false, "312db222c9cd57706db4e7d68149e66a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Starts fully dirty; invalidateAll then leaves only 0x4 and schedules the first pass, so
        // bindGoodsData runs once with a null list if no view model has been set yet.
        this.mDirtyFlags = -1L;
        this.recyclerView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root is tagged as belonging to this binding after the recycler view and root layout
        // have had their tags cleared.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4, which falls inside the 0x7 mask, so the whole dish list is
     * rebound on the next pass.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect26, false, "5629fc6c3cbb1e5a3ed1664dc628c5d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect26, false, "5629fc6c3cbb1e5a3ed1664dc628c5d2", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings clears the bits, and again
     * after any notification sets one.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect26, false, "cb84e368e5c125da808af6abdff005dc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect26, false, "cb84e368e5c125da808af6abdff005dc", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR2.viewModel and returns false for any other id without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect26, false, "56aa24a9ededd0f26fbad50b5b41839b", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect26, false, "56aa24a9ededd0f26fbad50b5b41839b", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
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
     * Registration comes before the field write, so the slot 0 listener follows the new object.
     * Bit 0x1 then marks the change, property observers are notified, and requestRebind schedules
     * the pass.
     */
    public void setViewModel(OrderOperateViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, changeQuickRedirect26, false, "c018abbc86614a136143b55395f5e0c1", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel}, this, changeQuickRedirect26, false, "c018abbc86614a136143b55395f5e0c1", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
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
     * Slot 0 goes to the view-model handler and slot 1 to the orderDetail handler; anything else
     * reports no change, so no rebind follows.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect26, false, "e5956165a57ce57ccc284a2bce058cce", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect26, false, "e5956165a57ce57ccc284a2bce058cce", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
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
     * Only a BR2.all notification sets 0x1 and returns true; notifications about single properties
     * are ignored.
     */
    private boolean onChangeViewModel(OrderOperateViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect26, false, "2f58a38fd3c7794ab1c0f255f812c0f8", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, new Integer(fieldId)}, this, changeQuickRedirect26, false, "2f58a38fd3c7794ab1c0f255f812c0f8", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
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
     * BR2.all on the orderDetail field sets 0x2; any other id returns false.
     */
    private boolean onChangeOrderDetail(ObservableField<OrderDetailBean> OrderDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect26, false, "1053cf226ce2ee9ceb1268d984dddbd2", 4611686018427387904L, new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{OrderDetail, new Integer(fieldId)}, this, changeQuickRedirect26, false, "1053cf226ce2ee9ceb1268d984dddbd2", new Class[]{ObservableField.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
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
     * One pass: takes the dirty bits, re-observes orderDetail and pushes the current dishes into
     * the recycler view.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect26, false, "89a4daf9ae66a22363c1ff0d57920b80", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect26, false, "89a4daf9ae66a22363c1ff0d57920b80", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Taking and clearing the bits together means a notification that arrives mid-pass leaves
        // a bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass uses a single view model.
        OrderOperateViewModel viewModel = super.viewModel;

        java.util.List<com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean> viewModelOrderDetailDishes = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.orderDetail
            android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean> viewModelOrderDetail = null;
            if (viewModel != null) {
                // read viewModel.orderDetail
                viewModelOrderDetail = viewModel.orderDetail;
            }
            // Attaches slot 1 to the current orderDetail field on every pass; with a null view
            // model the slot ends up unobserved.
            updateRegistration(1, viewModelOrderDetail);


            if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.orderDetail.get()
                com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean viewModelOrderDetailGet = null;
                if (viewModelOrderDetail != null) {
                    // read viewModel.orderDetail.get()
                    viewModelOrderDetailGet = viewModelOrderDetail.get();
                }


                // Dishes stay null if the view model, its orderDetail field or that field's value
                // is null.
                if (viewModelOrderDetailGet != null) {
                    // read viewModel.orderDetail.get().dishes
                    viewModelOrderDetailDishes = viewModelOrderDetailGet.getDishes();
                }
            }
        }
        // Calls the static OrderOperateViewModel.bindGoodsData whenever any bit is set, passing a
        // null list as well, so that method decides what the recycler view shows in that case.
        if ((dirtyFlags & 0x7L) != 0) {
            com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.bindGoodsData(this.recyclerView, viewModelOrderDetailDishes);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.orderDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
