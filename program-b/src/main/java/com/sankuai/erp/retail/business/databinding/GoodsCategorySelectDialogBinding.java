/*
 * Declares the abstract data binding for the goods category selection dialog layout. It holds
 * public references to the close icon, category list, cancel and confirm buttons and title text,
 * plus a bindable view model that subclasses fill in through setViewModel. The two static inflate
 * methods are the entry points: the three-argument form supplies the default DataBindingComponent
 * and defers to the four-argument form, which inflates
 * R.layout.business_goods_category_select_dialog through DataBindingUtil. Each method first asks
 * PatchProxy.isSupport whether a redirect is registered through changeQuickRedirect, and if so it
 * returns what PatchProxy.accessDispatch produces instead of running its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel;

public abstract class GoodsCategorySelectDialogBinding extends ViewDataBinding {
    /**
     * Shared by every PatchProxy check in this class; it is static, so a redirect set here applies
     * to all instances at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeButton;

    public ErpRecyclerView categoryList;

    public TextView cancelButton;

    public TextView confirmButton;

    public TextView titleText;

    @Bindable
    protected GoodsCategorySelectListViewModel viewModel;

    public GoodsCategorySelectDialogBinding(DataBindingComponent _dataBindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , ErpRecyclerView categoryList
        , TextView cancelButton
        , TextView confirmButton
        , TextView titleText
    ) {
        // The superclass receives the local field count, which sizes the slots for observed
        // fields; the subclass passes 1 for its single LiveData.
        super(_dataBindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_dataBindingComponent, _root, new Integer(_localFieldCount), closeButton, categoryList, cancelButton, confirmButton, titleText}, this, changeQuickRedirect, false, "6641a256ea7859cf5d279388ee986933", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_dataBindingComponent, _root, new Integer(_localFieldCount), closeButton, categoryList, cancelButton, confirmButton, titleText}, this, changeQuickRedirect, false, "6641a256ea7859cf5d279388ee986933", new Class[]{DataBindingComponent.class, View.class, int.class, ImageView.class, ErpRecyclerView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // The view fields are assigned only on the path where no redirect runs, and only after the
        // superclass has been set up.
        this.closeButton = closeButton;
        this.categoryList = categoryList;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
    }

    public abstract void setViewModel(GoodsCategorySelectListViewModel viewModel);

    public static GoodsCategorySelectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "96df1b626cc0a5b325ffb11de405d572", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategorySelectDialogBinding.class)) {
            return (GoodsCategorySelectDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "96df1b626cc0a5b325ffb11de405d572", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, GoodsCategorySelectDialogBinding.class);
        }
        // Uses DataBindingUtil.getDefaultComponent(), so callers without a custom component get
        // the app-wide default.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static GoodsCategorySelectDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        if (PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "d3bf36ad74c19d04eb11fe6a011cc737", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategorySelectDialogBinding.class)) {
            return (GoodsCategorySelectDialogBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "d3bf36ad74c19d04eb11fe6a011cc737", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, GoodsCategorySelectDialogBinding.class);
        }
        // With attachToRoot true the inflated layout is added to root; with it false, a non-null
        // root only supplies layout parameters.
        return DataBindingUtil.<GoodsCategorySelectDialogBinding>inflate(inflater, R.layout.business_goods_category_select_dialog, root, attachToRoot, component);
    }

}
