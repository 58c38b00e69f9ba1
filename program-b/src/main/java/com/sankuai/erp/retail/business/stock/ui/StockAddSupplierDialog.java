/*
 * Collects a new supplier in a fixed-size dialog that binds to a StockAddSupplierViewModel. The
 * view model reports back through an inline callback, which shows toasts, opens and closes a
 * loading dialog, closes this dialog, and hands the saved supplier to the StockCartViewModel
 * scoped to the host activity. onViewCreated sets up the view model, asks for the soft keyboard on
 * the supplier field after 200 ms, and watches the contact field. That watcher undoes any edit
 * that pushes its digit count past 13.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.viewmodel.CallbackViewModelFactory2;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.StockAddSupplierBinding;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.stock.data.StockSupplier;
import com.sankuai.erp.retail.business.stock.viewmodel.StockAddSupplierViewModel;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;

public class StockAddSupplierDialog extends BaseDialogFragment {
    
    private StockAddSupplierViewModel viewModel;
    /**
     * Kept as a field because the delayed keyboard task and the contact watcher read it after
     * onCreateView returns.
     */
    private StockAddSupplierBinding binding;

    private StockAddSupplierViewModel.StockAddSupplierCallback listener = new StockAddSupplierViewModel
            .StockAddSupplierCallback() {
        // Keeps only the most recent loading dialog, because each showLoading call replaces the
        // reference.
        private LoadingDialog loadingDialog;
        @Override
        public void showMessage(String message) {
            UiUtils.showToast(message);
        }

        @Override
        public void showLoading() {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
        }

        @Override
        public void hideLoading() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void finishPage() {
            // Allows the dialog to close even if the fragment's state has already been saved.
            dismissAllowingStateLoss();
        }

        @Override
        public void showSupplier(StockSupplier supplier) {

            // Scoping to the activity makes the cart view model the one the host activity shares,
            // so the new supplier shows up in the cart.
            ViewModelProviders.of(getActivity(), new CallbackViewModelFactory2()).get(StockCartViewModel.class)
                    .addSupplier(supplier);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.business_stock_add_supplier_dlg, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if(window != null && getContext() != null) {
            // Both sides are fixed here, using the dp_300 and dp_206 dimensions, unlike a dialog
            // that wraps its content.
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_300), getResources().getDimensionPixelSize(R.dimen.dp_206));
        }
    }

    /**
     * A non-static inner class, so it can reach the binding field when it runs.
     */
    private final class SupplierDialogRunnable implements Runnable {

        SupplierDialogRunnable() {
        }

        @Override
        public void run() {
            AppUtils.showSoftInput(binding.supplierEditText, 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created in onViewCreated, after onCreateView has set the binding, because the binding
        // needs the view model right away.
        viewModel = ViewModelProviders.of(this, new CallbackViewModelFactory2()).get(StockAddSupplierViewModel.class);
        viewModel.setCallback(listener);

        binding.setViewModel(viewModel);

        // show the soft keyboard on the supplier field after a short delay
        AppUtils.postToUiThreadDelayed(new SupplierDialogRunnable(), 200L);

        binding.contactEditText.addTextChangedListener(new TextWatcher() {
            // Holds the contact text from just before the latest edit, so an over-long edit can be
            // undone.
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(s != null) {
                    previousText = s.toString();
                } else {
                    previousText = "";
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text is always accepted, so clearing the field never shows the warning.
                if(TextUtils.isEmpty(text)) {
                    return;
                }
                // Once TicketConfigUtils.countDigits reports more than 13, a toast shows the limit
                // of 13 and the previous text comes back.
                if(TicketConfigUtils.countDigits(text) > 13) {
                    UiUtils.showFormattedToast(R.string.business_hardware_max_phone_num_warning, 13);
                    // setText runs this watcher again. The check then passes, as long as the
                    // restored text is within the limit, so the revert does not repeat.
                    binding.contactEditText.setText(previousText);
                    // The cursor goes to the end of the restored text. For
                    // example, restoring "123" puts it at 3.
                    binding.contactEditText.setSelection(previousText.length());
                }
            }
        });
    }
}
