/*
 * Dialog fragment that runs the SMS-code check for unregistering a member and reacts to its
 * outcome. The member arrives through the arguments bundle written by newInstance and is read back
 * in onCreateView, which binds the layout to a fragment-scoped MemberUnregisterSmsViewModel and
 * registers this dialog as its callback. The view model then reports each result through the
 * callback methods below, which show toasts, close the dialog or, on success, update view models
 * held by the host activity. When sending the code needs an extra check, showYodaDialog runs a
 * Yoda confirmation and asks the view model to send the code again once it passes.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.data.bean.MemberUnRegister;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberUnregisterSmsBinding;
import com.sankuai.erp.retail.member.ui.MemberDetailDialogActivity;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterSmsViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberUnregisterViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * Member Unregister Dialog
 */
public class MemberVerifyDialog extends BaseDialogFragment implements MemberUnregisterSmsViewModel.MemberUnRegisterSmsCallback {

    /**
     * Checked by every PatchProxy.isSupport call below; when a patch is registered for a method,
     * accessDispatch runs the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Member being unregistered, taken from the arguments in onCreateView and handed to the view
     * model.
     */
    private MemberDetail memberDetail;
    /**
     * Scoped to this fragment, so it outlives view recreation while the dialog exists; the Yoda
     * listener also uses it to resend the code.
     */
    private MemberUnregisterSmsViewModel mViewModel;

    /**
     * Bundle key written by newInstance and read by onCreateView; both must use the same key.
     */
    private static final String KEY = "key";

    /**
     * Fragments are recreated through a public no-argument constructor, so all state comes from
     * the arguments bundle instead.
     */
    public MemberVerifyDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0c97a6d2d7f49e97184de8bc6cbffe3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0c97a6d2d7f49e97184de8bc6cbffe3", new Class[0], Void.TYPE);
        }
    }

    /**
     * The member is stored as a Parcelable in the arguments so it comes back when the system
     * recreates the fragment; onCreateView expects these arguments, so create the dialog through
     * this method.
     */
    public static MemberVerifyDialog newInstance(MemberDetail memberDetail) {
        if (PatchProxy.isSupport(new Object[]{memberDetail}, null, changeQuickRedirect, true, "248ce3b3a2cac0354d4f1a86413dcfea", 4611686018427387904L, new Class[]{MemberDetail.class}, MemberVerifyDialog.class)) {
            return (MemberVerifyDialog) PatchProxy.accessDispatch(new Object[]{memberDetail}, null, changeQuickRedirect, true, "248ce3b3a2cac0354d4f1a86413dcfea", new Class[]{MemberDetail.class}, MemberVerifyDialog.class);
        }
        Bundle args = new Bundle();
        args.putParcelable(KEY, memberDetail);
        MemberVerifyDialog fragment = new MemberVerifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8b8e287943c2b644598bfe53a6a6884e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8b8e287943c2b644598bfe53a6a6884e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Read again every time the view is built, so a recreated dialog shows the same member.
        memberDetail = getArguments().getParcelable(KEY);
        MemberUnregisterSmsBinding inflate = MemberUnregisterSmsBinding.inflate(inflater, container, false);
        // Lets LiveData bound in the layout update the views for as long as this fragment is
        // alive.
        inflate.setLifecycleOwner(this);
        mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberUnregisterSmsViewModel.class);
        // Callback, network handler and member are set before the layout gets the view model, so
        // actions started from the layout already report back to this dialog.
        mViewModel.setCallback(this);
        mViewModel.setNetUIHandler(getNetworkUIHandler());
        mViewModel.setMember(memberDetail);
        // The view model can outlive the view, so the code field is cleared on each build to avoid
        // showing a code typed earlier.
        mViewModel.verifyCode.setValue("");
        inflate.setVm(mViewModel);
        return inflate.getRoot();
    }

    @Override
    public void handleSendSmsCodeSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58ebd4a14668194bbf535b49e5c1555a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58ebd4a14668194bbf535b49e5c1555a", new Class[0], Void.TYPE);
            return;
        }
        // Confirms that the verification SMS was sent.
        MemberAppUtil.longToast("短信发送成功");
    }

    @Override
    public void handleSendSmsCodeFailed(String failMsg) {
        if (PatchProxy.isSupport(new Object[]{failMsg}, this, changeQuickRedirect, false, "744e29f044fd3560c6b5b112bc317ca4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{failMsg}, this, changeQuickRedirect, false, "744e29f044fd3560c6b5b112bc317ca4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Failure text comes from the view model and is shown unchanged.
        MemberAppUtil.longToast(failMsg);
    }

    @Override
    public void handleInvalidCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0771229caf42d5f2a0f180963c60f0a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0771229caf42d5f2a0f180963c60f0a7", new Class[0], Void.TYPE);
            return;
        }
        // Called when the entered code is not accepted as a six-digit code; the toast asks for six
        // digits.
        MemberAppUtil.longToast("请输入6位验证码");
    }

    @Override
    public void handleVerifyFailed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c2da787d7af39ba434e078fc9b01c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c2da787d7af39ba434e078fc9b01c1", new Class[0], Void.TYPE);
            return;
        }
        // Tells the user the SMS check failed; the dialog stays open so another code can be
        // entered.
        MemberAppUtil.longToast("短信验证失败");
    }

    @Override
    public void handleUnRegisterSuccess(MemberUnRegister unRegister) {
        if (PatchProxy.isSupport(new Object[]{unRegister}, this, changeQuickRedirect, false, "021c5d38b73ebb3e0e414db1d4331d10", 4611686018427387904L, new Class[]{MemberUnRegister.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{unRegister}, this, changeQuickRedirect, false, "021c5d38b73ebb3e0e414db1d4331d10", new Class[]{MemberUnRegister.class}, Void.TYPE);
            return;
        }
        // Dismisses first; dismissAllowingStateLoss does not throw if the result arrives after the
        // host has saved its state.
        dismissAllowingStateLoss();
        MemberAppUtil.shortToast("会员注销成功！");
        if (null != getActivity()) {
            // Exact class comparison, so a subclass of MemberDetailDialogActivity would take the
            // else branch.
            if (getActivity().getClass() == MemberDetailDialogActivity.class) {
                // 全屏会员详情页
                getActivity().finish();
            } else {
                // In any other host the list and detail share the activity: the list is refreshed,
                // its summary reloaded, and the detail pane reset with an empty MemberDetail.
                // Activity scope makes these the same instances the host's views observe.
                ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberListViewModel.class).refreshList();
                ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberListViewModel.class).loadSummaryData();
                ViewModelProviders.of(getActivity()).get(MemberDetailViewModel.class).setNewDetail(new MemberDetail());
            }
            // Runs for both kinds of host, so observers of the activity-scoped unregister view
            // model hear of the success.
            ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberUnregisterViewModel.class).unregisterSuccess();
        }
    }

    @Override
    public void handleUnRegisterFailed(String failMsg) {
        if (PatchProxy.isSupport(new Object[]{failMsg}, this, changeQuickRedirect, false, "d92d097745bab3bf457b1a391ceab409", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{failMsg}, this, changeQuickRedirect, false, "d92d097745bab3bf457b1a391ceab409", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Unregistering failed; the message from the view model is shown and the dialog stays open
        // for a retry.
        MemberAppUtil.longToast(failMsg);
    }

    @Override
    public void handleCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49af87abb916e0c1a7bb5e2994f2c7ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49af87abb916e0c1a7bb5e2994f2c7ca", new Class[0], Void.TYPE);
            return;
        }
        // Closes the dialog without unregistering or notifying the host.
        dismiss();
    }

    @Override
    public void showYodaDialog(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "b01e9410ae906be2d4d2fd5276306461", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "b01e9410ae906be2d4d2fd5276306461", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Errors from creating or starting the confirmation are only printed, so the dialog stays
        // open with no message shown.
        try {
            YodaConfirm.getInstance(getActivity(), new YodaResponseListener() {
                @Override
                public void onYodaResponse(String requestCode, String data) {
                    // retry
                    mViewModel.sendVerifyCode(null);
                }

                @Override
                public void onCancel(String requestCode) {
                    // Cancel and error both show the same SMS-failed message and do not resend the
                    // code.
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                }

                @Override
                public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                    BusinessDelegate.shortToast(MemberAppUtil.getString(R.string.member_sms_failed));
                }
            }).startConfirm(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
