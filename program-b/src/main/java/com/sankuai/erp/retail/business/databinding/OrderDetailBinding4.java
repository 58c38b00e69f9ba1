/*
 * Binds an OrderOperateViewModel to a ConstraintLayout with five buttons, giving each button a
 * press alpha of 0.5 and a click listener. Setting the view model registers it as local field 0
 * and sets bit 0x1. A whole-object change on local field 1, an ObservableField, sets bit 0x2, and
 * invalidateAll sets bit 0x4, the only bit executeBindings acts on. Any click reaches handleClick
 * with its listener's id, reads the current view model and its orderDetail value, and passes them
 * with the clicked view to onActionClick.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class OrderDetailBinding4 extends OperateZoneBinding implements ClickListener.ClickHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are handed to mapBindings as null: there are no included layouts and no views collected
     * by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "757c1d169801e9808c52a6ed0f911647", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "757c1d169801e9808c52a6ed0f911647", new Class[0], Void.TYPE);
        }
    }

    /**
     * Bit 0x1 means the view model was set or changed as a whole, 0x2 that local field 1 changed,
     * and 0x4 a full invalidation. The flags are guarded by synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * There is one listener per button, each created once in the constructor and attached on a 0x4
     * pass. They are numbered by click source id, not by field order.
     */
    private View.OnClickListener mCallback3;
    private View.OnClickListener mCallback1;
    private View.OnClickListener mCallback4;
    private View.OnClickListener mCallback2;
    private View.OnClickListener mCallback5;

    public OrderDetailBinding4(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 is the root ConstraintLayout and indexes 1 to 5 are the buttons,
        // which are passed to the superclass constructor in a different order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "15340c88090f3ee14eadd898eaf6d9ff", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "15340c88090f3ee14eadd898eaf6d9ff", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }

    }
    public OrderDetailBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 2 reserves local field ids 0 and 1, the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (Button) bindings[1]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5a96946edd19399827950a2ec57a892a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "5a96946edd19399827950a2ec57a892a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1L marks everything pending until invalidateAll narrows it to 0x4 at the end of the
        // constructor.
        mDirtyFlags = -1L;
        this.cancelButton.setTag(null);
        this.printButton.setTag(null);
        this.confirmButton.setTag(null);
        this.refundButton.setTag(null);
        this.statusButton.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        // This must come after the listeners exist, because the 0x4 pass it schedules attaches
        // them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf321f5497aba2716c6cfc199b290911", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf321f5497aba2716c6cfc199b290911", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Assigns 0x4 instead of OR-ing it, which drops any pending 0x1 or 0x2. No view
                // update is lost, since only 0x4 drives executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so changes made before the next
        // pass merge into one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fa679d814748bb9db772cb2c9877fd5", 4611686018427387904L, new Class[0], Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fa679d814748bb9db772cb2c9877fd5", new Class[0], Boolean.TYPE);
        }

        synchronized(this) {
            // Returns true while any bit remains, including 0x1 or 0x2 bits that the next pass
            // clears without touching a view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1c8650afb8eeae7c2dbde5e43c8578f8", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "1c8650afb8eeae7c2dbde5e43c8578f8", new Class[]{int.class, Object.class}, boolean.class);
        }

        boolean variableSet = true;
        // Two ids are accepted: BR.orderdetail takes an OrderOperateViewModel and
        // BR.orderdetailField takes an ObservableField. Any other id returns false, and a value of
        // the wrong class throws ClassCastException.
        if (BR.orderdetail == variableId) {
            setOrderdetail((OrderOperateViewModel) variable);
        }
        else if (BR.orderdetailField == variableId) {
            setOrderdetailField((ObservableField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderdetail(OrderOperateViewModel Orderdetail) {
        if (PatchProxy.isSupport(new Object[]{Orderdetail}, this, changeQuickRedirect, false, "a324111d6eba9af6b5081248acd20b0d", 4611686018427387904L, new Class[]{OrderOperateViewModel.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{Orderdetail}, this, changeQuickRedirect, false, "a324111d6eba9af6b5081248acd20b0d", new Class[]{OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // updateRegistration listens on the new model as local field 0 and drops any listener on
        // the previous model, so its notifications reach onFieldChange with localFieldId 0. Null
        // only unregisters.
        updateRegistration(0, Orderdetail);
        this.viewModel = Orderdetail;
        synchronized(this) {
            // Sets 0x1 and schedules a pass. The buttons need no update for this, because
            // handleClick reads this.viewModel at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.orderdetail);
        super.requestRebind();
    }
    /**
     * Only stores the field. Unlike setOrderdetail, there is no registration, no dirty bit, no
     * property notification and no PatchProxy check here.
     */
    @Override
    public void setOrderdetailField(ObservableField OrderdetailField) {
        this.orderDetailField = OrderdetailField;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "04c00a80b6dcd793f4c6962b3a425e35", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "04c00a80b6dcd793f4c6962b3a425e35", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }

        // Routes by the local field id given at registration: 0 is the view model and 1 the
        // ObservableField. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((OrderOperateViewModel) object, fieldId);
            case 1 :
                return onChangeObservableField((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(OrderOperateViewModel viewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{viewModel, fieldId}, this, changeQuickRedirect, false, "8edb771f3934633626f05d02953f7d86", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, int.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{viewModel, fieldId}, this, changeQuickRedirect, false, "8edb771f3934633626f05d02953f7d86", new Class[]{OrderOperateViewModel.class, int.class}, Boolean.TYPE);
        }

        // Only a whole-object notification, BR._all, sets 0x1 and returns true, which asks the
        // framework for a rebind. A notification for a single property returns false and is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableField(ObservableField field, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{field, fieldId}, this, changeQuickRedirect, false, "0f0663e1621158ceba7c845181cacdf3", 4611686018427387904L, new Class[]{ObservableField.class, int.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{field, fieldId}, this, changeQuickRedirect, false, "0f0663e1621158ceba7c845181cacdf3", new Class[]{ObservableField.class, int.class}, Boolean.TYPE);
        }

        // Applies the same rule to local field 1, setting bit 0x2.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c7f9d42dcd1d8bd4625f8e0b0ed25e6", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c7f9d42dcd1d8bd4625f8e0b0ed25e6", new Class[0], Void.TYPE);
            return;
        }

        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during this pass sets
            // its bit again for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderOperateViewModel viewModel = this.viewModel;

        // Example: after setOrderdetail alone, 0x1 & 0x4 = 0, so this pass changes no view. The
        // listeners and press alpha are applied only after construction and after each
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            // setPressAlpha is given 0.5f for every button; the buttons differ only in which
            // callback id they carry.
            ViewBindingAdapters.setPressAlpha(this.cancelButton, 0.5f);
            this.cancelButton.setOnClickListener(mCallback5);
            ViewBindingAdapters.setPressAlpha(this.printButton, 0.5f);
            this.printButton.setOnClickListener(mCallback4);
            ViewBindingAdapters.setPressAlpha(this.confirmButton, 0.5f);
            this.confirmButton.setOnClickListener(mCallback1);
            ViewBindingAdapters.setPressAlpha(this.refundButton, 0.5f);
            this.refundButton.setOnClickListener(mCallback3);
            ViewBindingAdapters.setPressAlpha(this.statusButton, 0.5f);
            this.statusButton.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // All five ids run the same steps. Which button was pressed reaches the view model only
        // through callbackArg_0, the clicked view.
        switch(sourceId) {
            case 1: {
                // The field is read at click time, so a view model set after binding is used
                // without a rebind. With no view model the click does nothing.
                OrderOperateViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                OrderOperateViewModel viewModel_viewModel = null;
                ObservableField<OrderDetailBean> viewModelOrderDetail = null;
                boolean viewModelOrderDetailJavaLangObjectNull = false;
                OrderDetailBean viewModelOrderDetailGet = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_viewModel = viewModel;
                    viewModelOrderDetail = viewModel_viewModel.orderDetail;

                    // A null orderDetail field skips the call. A non-null field whose get()
                    // returns null still calls onActionClick, passing a null bean.
                    viewModelOrderDetailJavaLangObjectNull = (viewModelOrderDetail) != (null);
                    if (viewModelOrderDetailJavaLangObjectNull) {
                        viewModelOrderDetailGet = viewModelOrderDetail.get();

                        viewModel.onActionClick(callbackArg_0, viewModelOrderDetailGet);
                    }
                }
                break;
            }
            // Id 2 follows the same steps as id 1.
            case 2: {
                OrderOperateViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                OrderOperateViewModel viewModel_viewModel = null;
                ObservableField<OrderDetailBean> viewModelOrderDetail = null;
                boolean viewModelOrderDetailJavaLangObjectNull = false;
                OrderDetailBean viewModelOrderDetailGet = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_viewModel = viewModel;
                    viewModelOrderDetail = viewModel_viewModel.orderDetail;

                    viewModelOrderDetailJavaLangObjectNull = (viewModelOrderDetail) != (null);
                    if (viewModelOrderDetailJavaLangObjectNull) {
                        viewModelOrderDetailGet = viewModelOrderDetail.get();

                        viewModel.onActionClick(callbackArg_0, viewModelOrderDetailGet);
                    }
                }
                break;
            }
            case 3: {
                OrderOperateViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                OrderOperateViewModel viewModel_viewModel = null;
                ObservableField<OrderDetailBean> viewModelOrderDetail = null;
                boolean viewModelOrderDetailJavaLangObjectNull = false;
                OrderDetailBean viewModelOrderDetailGet = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_viewModel = viewModel;
                    viewModelOrderDetail = viewModel_viewModel.orderDetail;

                    viewModelOrderDetailJavaLangObjectNull = (viewModelOrderDetail) != (null);
                    if (viewModelOrderDetailJavaLangObjectNull) {
                        viewModelOrderDetailGet = viewModelOrderDetail.get();

                        viewModel.onActionClick(callbackArg_0, viewModelOrderDetailGet);
                    }
                }
                break;
            }
            case 4: {
                OrderOperateViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                OrderOperateViewModel viewModel_viewModel = null;
                ObservableField<OrderDetailBean> viewModelOrderDetail = null;
                boolean viewModelOrderDetailJavaLangObjectNull = false;
                OrderDetailBean viewModelOrderDetailGet = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_viewModel = viewModel;
                    viewModelOrderDetail = viewModel_viewModel.orderDetail;

                    viewModelOrderDetailJavaLangObjectNull = (viewModelOrderDetail) != (null);
                    if (viewModelOrderDetailJavaLangObjectNull) {
                        viewModelOrderDetailGet = viewModelOrderDetail.get();

                        viewModel.onActionClick(callbackArg_0, viewModelOrderDetailGet);
                    }
                }
                break;
            }
            // Id 5 follows the same steps; a click before any view model is set fails the first
            // null check and is dropped.
            case 5: {
                OrderOperateViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;
                OrderOperateViewModel viewModel_viewModel = null;
                ObservableField<OrderDetailBean> viewModelOrderDetail = null;
                boolean viewModelOrderDetailJavaLangObjectNull = false;
                OrderDetailBean viewModelOrderDetailGet = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel_viewModel = viewModel;
                    viewModelOrderDetail = viewModel_viewModel.orderDetail;

                    viewModelOrderDetailJavaLangObjectNull = (viewModelOrderDetail) != (null);
                    if (viewModelOrderDetailJavaLangObjectNull) {
                        viewModelOrderDetailGet = viewModelOrderDetail.get();

                        viewModel.onActionClick(callbackArg_0, viewModelOrderDetailGet);
                    }
                }
                break;
            }
        }
    }
}
