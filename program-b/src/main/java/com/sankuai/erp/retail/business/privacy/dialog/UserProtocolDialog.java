/*
 * Shows the protocol page in a WebView inside a dialog and lets the user sign or close it.
 * onCreateView inflates the data-binding layout and takes a UserProtocolViewModel: the host
 * activity's when attached, otherwise the fragment's own. It resets the model's signed flag to
 * false, then wires the views in initView, which loads viewModel.protocolUrl. The WebView client
 * sets the flag back to true once a page finishes with no error seen. Three listeners call back
 * into onConfirmClick, onDismissClick and onCancelClick, and only onConfirmClick calls
 * signProtocol before dismissing.
 */
package com.sankuai.erp.retail.business.privacy.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.databinding.UserProtocolDialogBinding;
import com.sankuai.erp.retail.business.privacy.viewmodel.UserProtocolViewModel;

/**
 * 用户隐私协议提醒
 */
public class UserProtocolDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreateView and null before it runs.
     */
    public UserProtocolDialogBinding binding;
    /**
     * initView and the click handlers use this without a null check, so they depend on
     * onCreateView having run first.
     */
    private UserProtocolViewModel viewModel;

    public UserProtocolDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6678f1de03390152496a8e93b3dc525", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6678f1de03390152496a8e93b3dc525", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "97210a537738306d8cf1c20eafc0f35f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "97210a537738306d8cf1c20eafc0f35f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        this.binding = UserProtocolDialogBinding.inflate(inflater, container, false);
        // Lets any LiveData the layout binds to refresh the views while this fragment is alive.
        this.binding.setLifecycleOwner(this);
        // With an activity, the model is scoped to it, so the activity and this dialog share one
        // instance and its signed state. Without one, the model falls back to this fragment's own
        // scope.
        if (getActivity() == null) {
            this.viewModel = ViewModelProviders.of(this).get(UserProtocolViewModel.class);
        } else {
            this.viewModel = ViewModelProviders.of(getActivity()).get(UserProtocolViewModel.class);
        }
        // Each new view starts unsigned, even when an activity-scoped instance kept true from an
        // earlier showing.
        this.viewModel.setSigned(false);
        this.binding.setViewModel(this.viewModel);
        // Must follow the viewModel assignment, because initView reads viewModel.protocolUrl.
        initView();
        return this.binding.getRoot();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "234a839e782ce21096e49c68c28ac6bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "234a839e782ce21096e49c68c28ac6bc", new Class[0], Void.TYPE);
            return;
        }
        // Lets the disagree text scroll within its own bounds when it is longer than the view.
        this.binding.disagreeView.setMovementMethod(new ScrollingMovementMethod());
        // The title view carries the confirm action, the agree view the plain dismiss, and the
        // close button the cancel.
        this.binding.titleView.setOnClickListener(new ConfirmClickListener(this));
        this.binding.agreeView.setOnClickListener(new DismissClickListener(this));
        this.binding.closeButton.setOnClickListener(new CancelClickListener(this));
        this.binding.protocolWebView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Set once any error is reported to this client and never reset. For example, one
            // failed resource followed by a finished page still leaves signed false.
            public boolean hasError = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "66bfba313d92903af5a902dd48f4df14", 4611686018427387904L, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "66bfba313d92903af5a902dd48f4df14", new Class[]{WebView.class, String.class}, Void.TYPE);
                    return;
                }
                super.onPageFinished(view, url);
                // only mark the protocol page as ready when it loaded without error
                if (!this.hasError && UserProtocolDialog.this.viewModel != null) {
                    UserProtocolDialog.this.viewModel.setSigned(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.isSupport(new Object[]{view, request, error}, this, changeQuickRedirect, false, "a11d004c53a7eb4069d5f5b0d55676d8", 4611686018427387904L, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, request, error}, this, changeQuickRedirect, false, "a11d004c53a7eb4069d5f5b0d55676d8", new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE);
                    return;
                }
                super.onReceivedError(view, request, error);
                this.hasError = true;
            }
        });
        // Loading starts last, so both callbacks above are installed before the first page event.
        this.binding.protocolWebView.loadUrl(this.viewModel.protocolUrl);
    }

    /**
     * Dismisses right after signProtocol returns, without checking any result of the request.
     */
    public final void onConfirmClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ebbf73757b05d375d4c8b25472ee7bc9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ebbf73757b05d375d4c8b25472ee7bc9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.viewModel.signProtocol();
        // Allows the dialog to close even after the host has saved its state, where plain dismiss
        // would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    public final void onDismissClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4e3e2ebd1738f66a7c566d552ec75e2a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4e3e2ebd1738f66a7c566d552ec75e2a", new Class[]{View.class}, Void.TYPE);
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same body as onDismissClick: closes the dialog without signing and leaves the signed flag as
     * it is.
     */
    public final void onCancelClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7ce937f0a3a41ee102173adedc32fef5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7ce937f0a3a41ee102173adedc32fef5", new Class[]{View.class}, Void.TYPE);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
