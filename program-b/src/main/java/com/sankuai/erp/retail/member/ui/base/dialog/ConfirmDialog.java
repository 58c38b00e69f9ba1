/*
 * Confirmation dialog whose title, content and button labels are data-bound from a
 * ConfirmDialogViewModel. onCreateView publishes the view model through a LiveData, so setData may
 * be called before the view exists. Its values are applied once the view model is set and the
 * fragment is started.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.retail.member.databinding.ConfirmDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.viewmodel.ConfirmDialogViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public class ConfirmDialog extends BaseDialogFragment implements ConfirmDialogViewModel.ConfirmResultHandler {

    /**
     * Empty until onCreateView runs, which is why setData observes it instead of reading it.
     */
    private MutableLiveData<ConfirmDialogViewModel> mViewModel = new MutableLiveData<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view model is scoped to this fragment and gets this dialog as its callback, so
        // completion reaches handleComplete.
        ConfirmDialogViewModel dataBindingViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(ConfirmDialogViewModel.class);
        dataBindingViewModel.setCallback(this);
        mViewModel.setValue(dataBindingViewModel);
        ConfirmDialogBinding mBinding = ConfirmDialogBinding.inflate(inflater, container, false);
        mBinding.setLifecycleOwner(this);
        mBinding.setVm(dataBindingViewModel);
        return mBinding.getRoot();
    }

    @Override
    public void handleComplete() {
        // Skipped once the fragment is no longer added, for example on a completion after it was
        // dismissed.
        if (isAdded()) {
            dismiss();
        }
    }

    public void setData(String title, String content, String negativeText, String positiveText, MutableLiveData<Boolean> resultObserver) {
        mViewModel.observe(this, new Observer<ConfirmDialogViewModel>() {
            @Override
            public void onChanged(ConfirmDialogViewModel dataBindingViewModel) {
                if (dataBindingViewModel != null) {
                    dataBindingViewModel.title.setValue(title);
                    dataBindingViewModel.content.setValue(content);
                    dataBindingViewModel.negative.setValue(negativeText);
                    dataBindingViewModel.positive.setValue(positiveText);
                    // A null observer keeps the view model's existing result.
                    if (resultObserver != null) {
                        dataBindingViewModel.result = resultObserver;
                    }
                    // The observer removes itself after one delivery, so each setData call is
                    // applied only once.
                    mViewModel.removeObserver(this);
                }
            }
        });
    }

}
