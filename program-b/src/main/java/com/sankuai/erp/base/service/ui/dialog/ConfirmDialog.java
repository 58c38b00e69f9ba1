/*
 * Confirmation dialog whose layout is driven by a ConfirmDialogViewModel through data binding.
 * onCreateView fetches the view model scoped to this fragment, registers the fragment as its
 * action callback, stores it in modelLiveData and binds it to the inflated layout. When the view
 * model asks to close, closeDialog dismisses through the base class, but only while the fragment
 * is added.
 */
package com.sankuai.erp.base.service.ui.dialog;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.databinding.ConfirmDialogBinding2;
import com.sankuai.erp.base.service.ui.dialog.viewmodel.ConfirmDialogViewModel;

/**
 * 确认弹框
 */
public class ConfirmDialog extends BaseDialogFragment implements ConfirmDialogViewModel.ActionCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Holds the view model obtained in the most recent onCreateView; it stays empty until the view
     * is first created.
     */
    private MutableLiveData<ConfirmDialogViewModel> modelLiveData;

    public ConfirmDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9b913ac30cc888c0f0ac41dca0a62edb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9b913ac30cc888c0f0ac41dca0a62edb", new Class[0], Void.TYPE);
        } else {
            this.modelLiveData = new MutableLiveData<>();
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "0a98d0a3890e0705a507542a2ceec7fd", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "0a98d0a3890e0705a507542a2ceec7fd", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The view model is scoped to this fragment, so the same instance can come back when the
        // view is rebuilt. setCallback runs every time, so the callback always points at this
        // fragment.
        ConfirmDialogViewModel viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(ConfirmDialogViewModel.class);
        viewModel.setCallback(this);
        this.modelLiveData.setValue(viewModel);
        ConfirmDialogBinding2 binding = ConfirmDialogBinding2.inflate(inflater, container, false);
        // Setting the lifecycle owner lets the binding observe LiveData in the view model, tied to
        // this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override // com.sankuai.erp.base.service.ui.dialog.viewmodel.ConfirmDialogViewModel.ActionCallback
    public void closeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6f78375ddaa8a631d4802c77efa0f939", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6f78375ddaa8a631d4802c77efa0f939", new Class[0], Void.TYPE);
        } else if (isAdded()) {
            dismiss();
        }
    }
}
