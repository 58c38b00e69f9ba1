/*
 * Shows the SMS service protocol in a dialog fragment and records the user's agreement on an
 * activity-scoped SmsBuyViewModel. onCreateView inflates the binding, fetches the view model and
 * then calls initViews. initViews hides or shows the agree panel from the protocol status, wires
 * three buttons and loads a bundled HTML page into the web view. Agree calls agreeProtocol and
 * then dismisses; disagree and close only dismiss.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.databinding.MemberSmsProtocolDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

public class MemberProtocolDialog extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in the constructor and loaded into contentWeb at the end of initViews.
     */
    private String url;

    /**
     * Fetched in onCreateView and stays null if the fragment has no activity at that point.
     */
    private SmsBuyViewModel mViewModel;

    public MemberSmsProtocolDialogBinding mBinding;

    public MemberProtocolDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b70f0ab5d2d9272ccbdc008801e22b32", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b70f0ab5d2d9272ccbdc008801e22b32", new Class[0], Void.TYPE);
            return;
        }
        // Points at an HTML file packaged in the app's assets folder, not at a network resource.
        url = "file:///android_asset/sms_protocol.html";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "be28940f010517b5efab5b551398062c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "be28940f010517b5efab5b551398062c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        mBinding = MemberSmsProtocolDialogBinding.inflate(inflater, container, false);
        // Makes this fragment the lifecycle owner, so LiveData-backed expressions in the layout
        // update while the fragment is active.
        mBinding.setLifecycleOwner(this);
        // The view model is scoped to the activity, so with no activity the method returns no
        // view. initViews is then never run.
        if (getActivity() == null) {
            return null;
        }
        // Activity scope means this is the same instance other fragments in the activity get, so
        // agreeProtocol here is visible to them.
        mViewModel = ViewModelProviders.of(getActivity()).get(SmsBuyViewModel.class);
        mBinding.setVm(mViewModel);
        // Must run after mViewModel and mBinding are assigned, because initViews dereferences
        // both.
        initViews();
        return mBinding.getRoot();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a17e496585d3ce9908d6a8555a1a125f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a17e496585d3ce9908d6a8555a1a125f", new Class[0], Void.TYPE);
            return;
        }
        mViewModel.mProtocolStatus.observe(this, flag -> {
            if (PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, "4944f29d1ead0bbf66ec0324d9da7b5b", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{flag}, this, changeQuickRedirect, false, "4944f29d1ead0bbf66ec0324d9da7b5b", new Class[]{Boolean.class}, Void.TYPE);
                return;
            }
            // A status not yet set is treated like "not agreed": the agree/disagree panel stays
            // visible.
            if (flag == null) {
                mBinding.protocolOperationPanel.setVisibility(View.VISIBLE);
            } else {
                // Example: after agreement the status becomes true, the panel is GONE and only the
                // text remains readable.
                mBinding.protocolOperationPanel.setVisibility((boolean)flag ? View.GONE : View.VISIBLE);
            }
        });
        // Lets the TextView scroll its own text when the protocol content is longer than the view.
        mBinding.protocolContent.setMovementMethod(new ScrollingMovementMethod());
        mBinding.memberAgree.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2925e9d266609fb95214cd2c17c1c0ee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2925e9d266609fb95214cd2c17c1c0ee", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The agreement is recorded before dismissing, so observers of the view model see it
            // even though this dialog closes.
            mViewModel.agreeProtocol();
            // dismissAllowingStateLoss does not throw if the host's state has already been saved,
            // unlike dismiss.
            dismissAllowingStateLoss();
        });
        mBinding.memberDisagree.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f45697d9db2afda863be1c61724c3ecd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f45697d9db2afda863be1c61724c3ecd", new Class[]{View.class}, Void.TYPE);
                return;
            }
            dismissAllowingStateLoss();
        });
        mBinding.memberClose.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "0d330a9c0bd7ed4a0caef42967806631", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "0d330a9c0bd7ed4a0caef42967806631", new Class[]{View.class}, Void.TYPE);
                return;
            }
            dismissAllowingStateLoss();
        });
        // Loaded last, after the observer and click listeners are in place.
        mBinding.contentWeb.loadUrl(url);
    }
}
