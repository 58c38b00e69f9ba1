/*
 * Runs the member password reset dialog and reports its outcome through an optional Callback.
 * newInstance passes the MemberDetail in the fragment arguments. onCreate reads it back, falls
 * back to the activity's MemberDetailViewModel when none was given, builds the subtitle from the
 * member's phone and wires a MemberRepo. The view model then calls cancel, success or fail, and
 * each of these notifies the callback and dismisses. A network error reported through the repo's
 * UI handler also ends in onFailed and a dismiss.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordResetBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.widget.SimpleNetUIHandler;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordResetViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

import java.io.Serializable;

/**
 * 会员重置密码对话框
 *
 */
public class MemberPasswordResetDialog extends BaseDialogFragment implements MemberPasswordResetViewModel.PasswordPayHandler {

    /**
     * Argument key for the serialized MemberDetail, written by newInstance and read back in
     * onCreate.
     */
    private static final String KEY_MEMBER_DETAIL = "KEY_MEMBER_DETAIL";

    /**
     * Consulted through PatchProxy at the start of each method; when a redirect is reported, it
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setCallback is called; each outcome still dismisses the dialog without one.
     */
    private Callback mCallback;
    private MemberPasswordResetViewModel mViewModel;

    public MemberPasswordResetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d07a6436a3ff1154f8fe96769189738c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d07a6436a3ff1154f8fe96769189738c", new Class[0], Void.TYPE);
            return;
        }
    }

    public static MemberPasswordResetDialog newInstance(MemberDetail memberDetail) {
        if (PatchProxy.isSupport(new Object[]{memberDetail}, null, changeQuickRedirect, true, "c4d3ad59b1ab60bf3ed007b0af6c61b2", 4611686018427387904L, new Class[]{MemberDetail.class}, MemberPasswordResetDialog.class)) {
            return (MemberPasswordResetDialog) PatchProxy.accessDispatch(new Object[]{memberDetail}, null, changeQuickRedirect, true, "c4d3ad59b1ab60bf3ed007b0af6c61b2", new Class[]{MemberDetail.class}, MemberPasswordResetDialog.class);
        }
        MemberPasswordResetDialog dialog = new MemberPasswordResetDialog();
        // A null detail leaves the arguments unset, which makes onCreate take the member detail
        // from the activity's view model instead.
        if (memberDetail != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_MEMBER_DETAIL, memberDetail);
            dialog.setArguments(bundle);
        }
        return dialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d66f6734d62b8967f4c5ccedbb166739", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d66f6734d62b8967f4c5ccedbb166739", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a host activity the activity-scoped view model used below cannot be reached, so
        // the dialog closes before any setup.
        if (getActivity() == null) {
            // 已经挂了
            dismiss();
            return;
        }
        mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberPasswordResetViewModel.class);
        mViewModel.setCallback(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable serializable = bundle.getSerializable(KEY_MEMBER_DETAIL);
            // The instanceof check also covers a missing key, since getSerializable then gives
            // null and the value is left unset.
            if (serializable instanceof MemberDetail) {
                mViewModel.mMemberDetail.setValue((MemberDetail) serializable);
            }
        }

        // Runs when no usable detail came through the arguments. The MemberDetailViewModel scoped
        // to the activity supplies its current member detail to this dialog.
        if (mViewModel.mMemberDetail.getValue() == null) {
            MemberDetailViewModel memberDetailViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberDetailViewModel.class);
            mViewModel.mMemberDetail.setValue(memberDetailViewModel.memberDetail.getValue());
        }
        // Needs mMemberDetail filled first, because the phone placed into the subtitle string is
        // taken from the view model.
        mViewModel.subTitle.setValue(getString(R.string.member_password_reset_send_new_password_to_phone, mViewModel.getMemberPhone()));

        // The anonymous handler keeps the default error display and then treats the error as a
        // failed reset: onFailed on the callback, then dismiss.
        MemberRepo memberRepo = new MemberRepo(this, new SimpleNetUIHandler(getContext()) {
            @Override
            public void showError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "fcee81b7111e878b00bdddede2d8f666", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "fcee81b7111e878b00bdddede2d8f666", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                super.showError(e);
                if (MemberPasswordResetDialog.this.mCallback != null) {
                    MemberPasswordResetDialog.this.mCallback.onFailed();
                }
                MemberPasswordResetDialog.this.dismiss();
            }
        });
        mViewModel.setDataSource(memberRepo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a182b4d821aed2929c855fe0a90661e7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a182b4d821aed2929c855fe0a90661e7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Binding the view model with this fragment as lifecycle owner lets its observable fields,
        // such as subTitle, update the layout.
        MemberDialogPasswordResetBinding binding = DataBindingUtil.inflate(inflater, R.layout.member_dialog_password_reset, container, false);
        binding.setVm(mViewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7bca7d10160e0b1e0a7d1852696985a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7bca7d10160e0b1e0a7d1852696985a", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                // Sized like the pay dialog: dp_200 wide with height wrapping the content.
                // Failures while sizing are swallowed.
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp_200), WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Back can close the dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception ignored) {
        }
    }


    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5123f798d88fbecd75b61c0c0ce7e86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5123f798d88fbecd75b61c0c0ce7e86", new Class[0], Void.TYPE);
            return;
        }
        // Each outcome method notifies the callback before dismissing, so the receiver runs before
        // the dialog is taken down.
        if (mCallback != null) {
            mCallback.onCancel();
        }
        dismiss();
    }

    @Override
    public void success() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee24f2a88f5e720d9756e2e855a36276", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee24f2a88f5e720d9756e2e855a36276", new Class[0], Void.TYPE);
            return;
        }
        if (mCallback != null) {
            mCallback.onSuccess();
        }
        dismiss();
    }

    @Override
    public void fail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94eec57b1ccbf7c899967073c6893be0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94eec57b1ccbf7c899967073c6893be0", new Class[0], Void.TYPE);
            return;
        }
        if (mCallback != null) {
            mCallback.onFailed();
        }
        dismiss();
    }

    /**
     * 回调接口，重设密码
     */
    public interface Callback {
        /**
         * Called only from cancel().
         */
        void onCancel();

        /**
         * Called only from success().
         */
        void onSuccess();

        /**
         * Called from fail() and also from the repo's error handler set up in onCreate.
         */
        void onFailed();
    }
}
