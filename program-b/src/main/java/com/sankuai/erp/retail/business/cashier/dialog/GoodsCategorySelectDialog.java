/*
 * Dialog that lists goods categories for the user to pick from. onCreateView connects three parts:
 * the category list LiveData from GoodsCategoryManager2 feeds a new CategoryAdapter, the adapter's
 * selected-categories LiveData is bound into a GoodsCategorySelectListViewModel, and that view
 * model calls back into the dialog through SelectListCallback. The dialog's only callback response
 * is to dismiss itself.
 */
package com.sankuai.erp.retail.business.cashier.dialog;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.cashier.adapter.CategoryAdapter;
import com.sankuai.erp.retail.business.cashier.viewmodel.GoodsCategorySelectListViewModel;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.databinding.GoodsCategorySelectDialogBinding;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager2;

import java.util.List;

public class GoodsCategorySelectDialog extends BaseDialogFragment implements GoodsCategorySelectListViewModel.SelectListCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsCategorySelectDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99f8aa9309a5946b229483f3de273bf6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99f8aa9309a5946b229483f3de273bf6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "419ad1cb3ce24f7cba363f2dafcd6df6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "419ad1cb3ce24f7cba363f2dafcd6df6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToParent is false because the returned root is attached by the fragment framework,
        // not here.
        GoodsCategorySelectDialogBinding binding = GoodsCategorySelectDialogBinding.inflate(inflater, container, false);
        // Lets LiveData expressions in the layout update while the dialog's lifecycle is active.
        binding.setLifecycleOwner(this);
        CategoryAdapter adapter = new CategoryAdapter();
        LiveData<List<GoodsCategory>> dataSource = GoodsCategoryManager2.getInstance().getCategoryListLiveData();
        // The dialog is the lifecycle owner, so the observer stops getting values once the dialog
        // is destroyed.
        dataSource.observe(this, GoodsCategoryObserver.create(adapter));
        binding.categoryList.setAdapter(adapter);
        // ViewModelProviders keys the view model to this dialog, so the same instance comes back
        // if the view is created again; setCallback then points it at the current dialog.
        GoodsCategorySelectListViewModel viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(GoodsCategorySelectListViewModel.class);
        viewModel.setCallback(this);
        // The adapter must be built before this line, because the view model binds to the
        // adapter's selected-categories LiveData.
        viewModel.bindCategories(adapter.getSelectedCategoriesLiveData());
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void hideActivityKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a26febabc5dad6bf7400e7c6bbf35ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a26febabc5dad6bf7400e7c6bbf35ae", new Class[0], Void.TYPE);
        } else {
            // Whatever the callback name says, the response here is to dismiss the dialog.
            dismiss();
        }
    }
}
