/*
 * Binds an order-operate view model to a layout with a content area, a footer, a recycler list, an
 * operate layout and a subtitle text. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the parts whose bits are set, re-registers listeners on them and pushes the
 * results into the views. Bits 0x1, 0x2, 0x4 and 0x8 stand for the view model, its order-detail
 * field, its loading flag and its empty-text field. invalidateAll sets 0x10, which is in every
 * mask, so every block runs.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.WaimaiOrderUtils;

public class WaimaiOperateZoneBindingImpl extends WaimaiOrderOperateBinding {
    /**
     * Patch hook for this class, consulted before the static initializer and before each method
     * body.
     */
    public static ChangeQuickRedirect patchRedirect29;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are located by id and placed at fixed
     * indexes of the bindings array; no included layouts are used.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect29,
                true, "2e4f3197ed576ffa1d8c94529b1a7704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect29,
                    true, "2e4f3197ed576ffa1d8c94529b1a7704", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // textView13 goes to index 5 and imageView2 to index 6; the second constructor casts
            // those slots to the TextView and ImageView it passes to the superclass.
            sViewsWithIds.put(R.id.textView13, 5);
            sViewsWithIds.put(R.id.imageView2, 6);
        }
    }

    /**
     * Pending-change bits, read and written only inside synchronized(this): setters and change
     * callbacks OR bits in, and executeBindings swaps the value to zero.
     */
    private long mDirtyFlags;
    // views
    private android.support.constraint.ConstraintLayout contentLayout;
    /**
     * Both layouts are private here because the superclass has no field for them; they come from
     * bindings[0] and bindings[1].
     */
    private android.support.constraint.ConstraintLayout footerLayout;

    public WaimaiOperateZoneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an array of 7 slots, indexes 0 to 6, which the
        // other constructor unpacks. Because it is an argument of this(...), it runs before the
        // patch check.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect29,
                false, "31e0664c778b8d0809fd39b5a7159a09", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root},
                    this, patchRedirect29, false, "31e0664c778b8d0809fd39b5a7159a09",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public WaimaiOperateZoneBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observables this binding can watch, matching localFieldId 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[6]
                , (com.sankuai.erp.retail.business.ui.widget.WaimaiOrderOperateLayout) bindings[4]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[2]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect29,
                false, "482cff10fd95a50d52d26fef9771a214", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings},
                    this, patchRedirect29, false, "482cff10fd95a50d52d26fef9771a214",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks every bit dirty, but invalidateAll at the end of the constructor replaces it
        // with 0x10.
        mDirtyFlags = -1L;
        // Tags that located these views are cleared once they are mapped, and setRootTag stores
        // this binding on the root view so it can be found from that view.
        this.operateLayout.setTag(null);
        this.contentLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.footerLayout = (android.support.constraint.ConstraintLayout) bindings[1];
        this.footerLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. With no view model yet, the views get default values:
        // loading counts as false, so the content is VISIBLE and the footer GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect29,
                false, "c6a4b52a3d73090670b3779a23082997", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect29,
                    false, "c6a4b52a3d73090670b3779a23082997", new Class[0], Void.TYPE);
            return;
        }
        // Assigning rather than OR-ing replaces any pending bits; 0x10 alone is enough because
        // every mask in executeBindings includes it.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect29,
                false, "5b1a2ac0e940c4e0e7670a38bd3abeef", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect29,
                    false, "5b1a2ac0e940c4e0e7670a38bd3abeef", new Class[0], Boolean.TYPE);
        }
        // True while any bit, including 0x10 from invalidateAll, is still waiting for
        // executeBindings to clear it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, patchRedirect29,
                false, "84c5d7b3cffbc5838e880f37a6f6b7d3", 4611686018427387904L,
                new Class[]{int.class, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable},
                    this, patchRedirect29, false, "84c5d7b3cffbc5838e880f37a6f6b7d3",
                    new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves the binding unchanged and returns
        // false, telling the caller this layout has no such variable.
        if (BR2.viewModel == variableId) {
            setViewModel((com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel ViewModel) {
        if (PatchProxy.isSupport(new Object[]{ViewModel}, this, patchRedirect29,
                false, "0ae02db5756000c49e16dfd699d0e47d", 4611686018427387904L,
                new Class[]{com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ViewModel},
                    this, patchRedirect29, false, "0ae02db5756000c49e16dfd699d0e47d",
                    new Class[]{com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.class}, Void.TYPE);
            return;
        }
        // updateRegistration moves the slot-0 listener to the new model, so its later
        // notifications reach onFieldChange with localFieldId 0; passing null removes the
        // listener.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding that the variable changed, then
        // requestRebind schedules executeBindings to act on bit 0x1.
        notifyPropertyChanged(BR2.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, observable, fieldId}, this,
                patchRedirect29, false, "a43aec69b0ca8946fdf89d10712d72eb", 4611686018427387904L,
                new Class[]{int.class, Object.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, observable, fieldId},
                    this, patchRedirect29, false, "a43aec69b0ca8946fdf89d10712d72eb",
                    new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        // localFieldId is the slot given to updateRegistration: 0 view model, 1 order-detail
        // field, 2 loading flag, 3 empty-text field. The return value tells the framework whether
        // a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeOrderdetail((com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel) observable, fieldId);
            case 1:
                return onChangeOrderdetailField((android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean>) observable, fieldId);
            case 2:
                return onChangeFlag((android.databinding.ObservableBoolean) observable, fieldId);
            case 3:
                return onChangeTitle((android.databinding.ObservableField<java.lang.String>) observable, fieldId);
        }
        return false;
    }

    /**
     * A change on the view model under _all sets bit 0x1, which lies in masks 0x13, 0x15 and 0x19,
     * so executeBindings re-reads all three of its observables.
     */
    private boolean onChangeOrderdetail(com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel ViewModel, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ViewModel, fieldId}, this, patchRedirect29,
                false, "768796b802630d9e4f09cafafd5f55df", 4611686018427387904L,
                new Class[]{com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.class, int.class},
                Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ViewModel, fieldId},
                    this, patchRedirect29, false, "768796b802630d9e4f09cafafd5f55df",
                    new Class[]{com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.class, int.class}, Boolean.TYPE);
        }
        // An observable notifies a change of its value under the id _all (0): each handler takes
        // that id, and ignores the others.
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2; only the masks 0x13 and 0x1f contain it, so only the order detail and its
     * display list are rebuilt.
     */
    private boolean onChangeOrderdetailField(android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean> OrderdetailField, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{OrderdetailField, fieldId}, this, patchRedirect29,
                false, "73cd1a5e55d7d496bdd86bb2712ea11b", 4611686018427387904L,
                new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{OrderdetailField, fieldId},
                    this, patchRedirect29, false, "73cd1a5e55d7d496bdd86bb2712ea11b",
                    new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4, which reaches only the 0x15 blocks: the loading flag and the three
     * visibilities.
     */
    private boolean onChangeFlag(android.databinding.ObservableBoolean Flag, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{Flag, fieldId}, this, patchRedirect29,
                false, "ddaa472530ad84ee516c932f4e67bad9", 4611686018427387904L,
                new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{Flag, fieldId},
                    this, patchRedirect29, false, "ddaa472530ad84ee516c932f4e67bad9",
                    new Class[]{android.databinding.ObservableBoolean.class, int.class}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8, which reaches only the 0x19 blocks: re-reading the empty text and setting the
     * subtitle.
     */
    private boolean onChangeTitle(android.databinding.ObservableField<java.lang.String> title, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{title, fieldId}, this, patchRedirect29,
                false, "c460e08241072e44868f506fbb66c09d", 4611686018427387904L,
                new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{title, fieldId},
                    this, patchRedirect29, false, "c460e08241072e44868f506fbb66c09d",
                    new Class[]{android.databinding.ObservableField.class, int.class}, Boolean.TYPE);
        }
        if (fieldId == BR2._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this,
                patchRedirect29, false, "b6e617667fac3f472b42ad4045b7c968", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this,
                    patchRedirect29, false, "b6e617667fac3f472b42ad4045b7c968", new Class[0], Void.TYPE);
            return;
        }
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits and leads to another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at neutral values; a null view model or null observable leaves them so, for
        // example FlagGet stays false.
        int footerVisibility = 0;
        int contentVisibility = 0;
        com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel ViewModel = this.viewModel;
        java.util.List<com.sankuai.erp.retail.business.data.bean.waimai.WaimaiDisplayItem> orderDetailDisplayItems = null;
        android.databinding.ObservableField<com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean> OrderdetailField = null;
        com.sankuai.erp.retail.business.data.bean.waimai.OrderDetailBean OrderDetailBeanOrderdetailGet = null;
        java.lang.String subtitleGet = null;
        android.databinding.ObservableBoolean Flag = null;
        boolean FlagGet = false;
        android.databinding.ObservableField<java.lang.String> Title = null;
        java.lang.String TitleGet = null;

        // 0x1f covers all five bits; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    // The null checks let a missing view model or observable fall through to null
                    // values instead of throwing.
                    if (ViewModel != null) {
                        // read viewModel.orderdetail
                        OrderdetailField = ViewModel.orderDetail;
                    }
                    // Slot 1 is registered even when the field is null, which detaches the
                    // listener from a previous order-detail field when the model or its field
                    // changes.
                    updateRegistration(1, OrderdetailField);


                    if (OrderdetailField != null) {
                        // read viewModel.orderdetail.get()
                        OrderDetailBeanOrderdetailGet = OrderdetailField.get();
                    }


                    // Example: after setViewModel alone the dirty bits are 0x1, and 0x1 & 0x13 is
                    // nonzero, so the list is rebuilt from the new model's current bean.
                    orderDetailDisplayItems = WaimaiOrderUtils.buildDisplayItems(OrderDetailBeanOrderdetailGet);
            }
            // Loading true gives the footer VISIBLE and the content GONE, and false gives the
            // reverse, so only one of the two areas shows.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.flag
                        Flag = ViewModel.loading;
                    }
                    updateRegistration(2, Flag);


                    if (Flag != null) {
                        // read viewModel.flag.get()
                        FlagGet = Flag.get();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(FlagGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.flag.get() ? View.VISIBLE : View.GONE
                    footerVisibility = ((FlagGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.flag.get() ? View.GONE : View.VISIBLE
                    contentVisibility = ((FlagGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (ViewModel != null) {
                        // read viewModel.title
                        Title = ViewModel.emptyText;
                    }
                    updateRegistration(3, Title);


                    if (Title != null) {
                        // read viewModel.title.get()
                        TitleGet = Title.get();
                    }


                    // The subtitle shows the view model's empty text unchanged; a null field or
                    // null value passes null to setText.
                    subtitleGet = TitleGet;
            }
        }
        // operateLayout and recyclerView share contentVisibility, so both hide together while
        // footerLayout shows.
        if ((dirtyFlags & 0x15L) != 0) {

            this.operateLayout.setVisibility(contentVisibility);
            this.footerLayout.setVisibility(footerVisibility);
            this.recyclerView.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // operateLayout gets the whole view model only on bits 0x1 or 0x10, and gets its
            // order-detail field under 0x13 below, so a change to the field alone (0x2) does not
            // set the model again.
            this.operateLayout.setOrderdetail(ViewModel);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.operateLayout.setOrderdetailfield(OrderdetailField);
            // Static helper on the view model class that receives the recycler view and the list
            // just built from the order detail.
            com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel.bindDisplayData(this.recyclerView, orderDetailDisplayItems);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The library adapter is used rather than calling setText directly because it skips
            // the update when the text has not changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleGet);
        }
    }
}
