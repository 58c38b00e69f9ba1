/*
 * Runs the dialog that unfreezes a member after SMS verification. onCreateView takes the member
 * from the activity-scoped MemberDetailViewModel and gives it to a MemberUnfreezeDialogViewModel
 * scoped to this fragment, with this dialog registered as its UnfreezeHandler. The view model
 * drives the flow and reports each outcome through the handler methods here, which show toasts,
 * hide the keyboard or dismiss. When the view model calls showYodaDialog, a YodaConfirm check
 * starts, and a positive response makes the view model send the verification code again. On
 * success, the shared memberFrozen flag is cleared and the activity's MemberListViewModel
 * refreshes before the dialog closes.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberUnfreezeDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberUnfreezeDialogViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public class MemberUnfreezeDialog extends BaseDialogFragment implements MemberUnfreezeDialogViewModel.UnfreezeHandler {
    /**
     * Checked by the PatchProxy.isSupport calls in this class's own methods; when a call is
     * supported, PatchProxy.accessDispatch handles it instead of the body that follows.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private MemberUnfreezeDialogBinding binding;
    /**
     * Assigned only in onCreateView. The Yoda listener in showYodaDialog reads it, so that flow
     * depends on the view having been created first.
     */
    public MemberUnfreezeDialogViewModel unfreezeDialogViewModel;
    /**
     * The activity's shared detail model; it supplies the member and receives the memberFrozen
     * update after a successful unfreeze.
     */
    private MemberDetailViewModel mDetailViewModel;

    public MemberUnfreezeDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7d08ea0ede364f98aa874bd0f147c56", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7d08ea0ede364f98aa874bd0f147c56", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d63fe8397a9fe9c694a1de418e8aa6bc", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d63fe8397a9fe9c694a1de418e8aa6bc", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        binding = MemberUnfreezeDialogBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);

        // Because of activity scope, this is the same instance other fragments of the activity use
        // for the member detail. getValue takes a one-time snapshot, and it passes null when that
        // LiveData has no value yet.
        mDetailViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberDetailViewModel.class); //获取会员详情
        // Scoped to this fragment, so the unfreeze state lives and ends with this dialog instead
        // of being shared through the activity.
        unfreezeDialogViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberUnfreezeDialogViewModel.class);
        // The handler is registered before the member is set and the layout is bound, so early
        // callbacks already reach this dialog.
        unfreezeDialogViewModel.setCallback(this);
        unfreezeDialogViewModel.setMember(mDetailViewModel.memberDetail.getValue());
        binding.setVm(unfreezeDialogViewModel);

        return binding.getRoot();
    }

    @Override
    public void handleSendSmsCodeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ff5f84086735a158d058c25e258d3c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ff5f84086735a158d058c25e258d3c2", new Class[0], Void.TYPE);
            return;
        }
        // Confirms that the SMS code was sent ("SMS sent successfully").
        MemberAppUtil.longToast("短信发送成功");
    }

    @Override
    public void handleSendSmsCodeFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "3133d054a301fbb71cf38a3f823d3b1b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "3133d054a301fbb71cf38a3f823d3b1b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Shows the failure text exactly as the view model passes it.
        MemberAppUtil.longToast(message);
    }

    @Override
    public void handleInvalidCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0140bbf3fecc310895ce1b9f7ab545bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0140bbf3fecc310895ce1b9f7ab545bc", new Class[0], Void.TYPE);
            return;
        }
        // Tells the user to enter a 6-digit code; the view model calls this when it rejects the
        // entered code.
        MemberAppUtil.longToast("请输入6位验证码");
    }

    @Override
    public void handleVerifyFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d606351a785528688a2c7dd8f14f4690", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d606351a785528688a2c7dd8f14f4690", new Class[0], Void.TYPE);
            return;
        }
        // Reports that SMS verification failed ("SMS verification failed").
        MemberAppUtil.longToast("短信验证失败");
    }

    @Override
    public void handleUnfreezeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d32c443f0245f918eaddc71c9c588f52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d32c443f0245f918eaddc71c9c588f52", new Class[0], Void.TYPE);
            return;
        }
        // Confirms the unfreeze ("member unfrozen successfully").
        MemberAppUtil.longToast("会员解冻成功");
        // LiveData.setValue only works on the main thread, so the view model must call this
        // handler there; observers of memberFrozen see the member as no longer frozen.
        mDetailViewModel.memberFrozen.setValue(false);
        //刷新会员列表
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and the list refresh is then skipped;
        // the dialog is still dismissed.
        if (null != activity) {
            ViewModelProviders.of(activity, new CallbackViewModelFactory())
                    .get(MemberListViewModel.class).refreshList();
        }
        // A plain dismiss commits normally, so this must run before the activity saves its state.
        dismiss();
    }

    @Override
    public void handleUnfreezeFailed(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "8cd07833fb56b34074d1736efa5c4053", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "8cd07833fb56b34074d1736efa5c4053", new Class[]{String.class}, Void.TYPE);
            return;
        }
        MemberAppUtil.longToast(message);
    }

    @Override
    public void handleCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d57ac546251e6272dc5262f90b6b5cd4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d57ac546251e6272dc5262f90b6b5cd4", new Class[0], Void.TYPE);
            return;
        }
        // Cancel closes the dialog and changes no member state.
        dismiss();
    }

    @Override
    public void hideSoftInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "351591857b4b945c0728f725a32aa21f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "351591857b4b945c0728f725a32aa21f", new Class[0], Void.TYPE);
            return;
        }
        // Uses hideKeyboard from BaseDialogFragment so the view model can close the soft keyboard
        // without holding a view.
        hideKeyboard();
    }

    @Override
    public void showYodaDialog(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "70db94b99fb627ec7aa417acc8f07993", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "70db94b99fb627ec7aa417acc8f07993", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Any exception while building or starting the confirm is printed and swallowed, so the
        // dialog stays open with no verification shown.
        try {
            YodaConfirm.getInstance(getActivity(), new YodaResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onYodaResponse(String code, String responseCode) {
                    if (PatchProxy.isSupport(new Object[]{code, responseCode}, this, changeQuickRedirect, false, "b274ca3c3084d1925cab9a9662f270bd", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{code, responseCode}, this, changeQuickRedirect, false, "b274ca3c3084d1925cab9a9662f270bd", new Class[]{String.class, String.class}, Void.TYPE);
                        return;
                    }
                    // A positive response asks the view model to send the verification code again,
                    // passing null; the code and responseCode values are not forwarded.
                    unfreezeDialogViewModel.sendVerifyCode(null);
                }

                @Override
                public void onCancel(String code) {
                    if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "cc2b01e9617db79794b6408798bad85f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "cc2b01e9617db79794b6408798bad85f", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // Cancelling the check shows the member_sms_failed message and does not send a
                    // code.
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                }

                @Override
                public void onError(String code, com.meituan.android.yoda.retrofit.Error error) {
                    if (PatchProxy.isSupport(new Object[]{code, error}, this, changeQuickRedirect, false, "0a545a4a4518e7e6c30272f2432165fe", 4611686018427387904L, new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{code, error}, this, changeQuickRedirect, false, "0a545a4a4518e7e6c30272f2432165fe", new Class[]{String.class, com.meituan.android.yoda.retrofit.Error.class}, Void.TYPE);
                        return;
                    }
                    // Errors show the same member_sms_failed message; the error details are not
                    // shown to the user.
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                }
            }).startConfirm(requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
