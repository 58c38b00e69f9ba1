/*
 * Shows the member pay-password dialog for the logged-in member and turns the view model's
 * outcomes into calls on an optional Callback. onCreate builds the view model, registers this
 * fragment as its handler and gives it a MemberRepo, or dismisses at once when no member is logged
 * in. onCreateView binds the layout to that same view model. Enter keys on release trigger the
 * view model's confirm, and the view model reports back through close, reset, justPay or
 * confirmed, each of which dismisses the dialog. reset and justPay also write an analytics event.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.LoginMemberService;
import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberDialogPasswordPayBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.ui.widget.SimpleNetUIHandler;
import com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * 会员支付密码对话框
 *
 */
public class MemberPasswordPayDialog extends BaseDialogFragment implements MemberPasswordPayViewModel.PasswordPayHandler {

    /**
     * Consulted through PatchProxy at the start of each method; when a redirect is reported there,
     * it replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A plain field not kept in the fragment arguments, so it is null until setCallback is called.
     * Without a callback the handler methods only dismiss the dialog.
     */
    private Callback mCallback;
    private MemberPasswordPayViewModel mViewModel;

    public MemberPasswordPayDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eb911c4512c8f1acac6620dac32ef72d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eb911c4512c8f1acac6620dac32ef72d", new Class[0], Void.TYPE);
            return;
        }
    }

    public static MemberPasswordPayDialog newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cbc71d5433bc8a51138e9b29507d71f9", 4611686018427387904L, new Class[0], MemberPasswordPayDialog.class)) {
            return (MemberPasswordPayDialog) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cbc71d5433bc8a51138e9b29507d71f9", new Class[0], MemberPasswordPayDialog.class);
        }
        return new MemberPasswordPayDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "55d14602d2b51307283dbd37944eaedf", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "55d14602d2b51307283dbd37944eaedf", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The view model must exist before onCreateView binds it. Registering this fragment as its
        // callback is how close, reset, justPay and confirmed get called.
        mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberPasswordPayViewModel.class);
        mViewModel.setCallback(this);

        // Name and mobile are read separately, and the display text is set only when the member
        // object is non-null, in the form name, a space, then the mobile.
        if (LoginMemberService.get().isLogin()) {
            Member member = LoginMemberService.get().getLoginMember();
            String phone = LoginMemberService.get().getLoginMemberMobile();
            if (member != null) {
                // 会员姓名、手机号
                mViewModel.memberInfo.setValue(String.format("%s %s", member.customerName, phone));
            }
            // The repo is tied to this fragment and reports network UI through a
            // SimpleNetUIHandler; it is created only for a logged-in member.
            MemberRepo memberRepo = new MemberRepo(this, new SimpleNetUIHandler(getContext()));
            mViewModel.setDataSource(memberRepo);
        } else {
            // 获取不到登录的会员，就不需要弹框了
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d008e745ba0272c05b5b1ba6aa37d41b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "d008e745ba0272c05b5b1ba6aa37d41b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Binding the view model with this fragment as lifecycle owner lets its observable fields,
        // such as memberInfo, update the layout while the fragment is alive.
        MemberDialogPasswordPayBinding binding = DataBindingUtil.inflate(inflater, R.layout.member_dialog_password_pay, container, false);
        binding.setVm(mViewModel);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public boolean processKeyEvent(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "895f6e577b43acd96c1fb4bb6e3ba186", 4611686018427387904L, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "895f6e577b43acd96c1fb4bb6e3ba186", new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        }
        // Only key releases are acted on and presses go to the base class, so one Enter press
        // confirms once, on release, not also on key down.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return super.processKeyEvent(keyCode, event);
        }
        // Both Enter keys are consumed so they never reach the base class, and both confirm.
        if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (mViewModel != null) {
                mViewModel.confirm();
            }
            // Enter is reported as handled even when mViewModel is null, in which case the key is
            // simply swallowed.
            return true;
        } else {
            return super.processKeyEvent(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099b835e34f0ca3566c4a2f0fdd38b37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099b835e34f0ca3566c4a2f0fdd38b37", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                // Width comes from the dp_200 dimension and height wraps the content. Any
                // exception here, such as from getDialog() returning null, is swallowed so sizing
                // cannot crash onStart.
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
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "887688385804ffb7b988035e17c48f94", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "887688385804ffb7b988035e17c48f94", new Class[0], Void.TYPE);
            return;
        }
        // Closes without notifying the callback.
        dismiss();
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc39fc9edca3312157eda6549a9ce1c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc39fc9edca3312157eda6549a9ce1c0", new Class[0], Void.TYPE);
            return;
        }
        // The callback runs first, then the dismiss, then a view event is logged under this page's
        // key.
        if (mCallback != null) {
            mCallback.onResetPassword();
        }
        dismiss();
        LoggerDelegate.writeModelView(MemberAppUtil.generatePageInfoKey(this), "b_ply1tq4n", null, "c_lxqxyv2o");
    }

    @Override
    public void justPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ff8d36b3e103dd75b757aab57012361", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ff8d36b3e103dd75b757aab57012361", new Class[0], Void.TYPE);
            return;
        }
        // Paying without the password still reports onAccept, the same as a confirmed password;
        // this path is logged as a click.
        if (mCallback != null) {
            mCallback.onAccept();
        }
        dismiss();
        LoggerDelegate.writeModelClick(MemberAppUtil.generatePageInfoKey(this), "b_q0q8ynwf", null, "c_lxqxyv2o");
    }

    @Override
    public void confirmed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8127ff3139c5ae68ba5964f02efcd874", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8127ff3139c5ae68ba5964f02efcd874", new Class[0], Void.TYPE);
            return;
        }
        // Same callback outcome as justPay, but nothing is logged.
        if (mCallback != null) {
            mCallback.onAccept();
        }
        dismiss();
    }

    /**
     * 回调接口：重设密码、接受支付
     */
    public interface Callback {

        /**
         * Called only from reset().
         */
        void onResetPassword();

        /**
         * Called from both justPay() and confirmed(), so the receiver cannot tell which path led
         * to it.
         */
        void onAccept();
    }
}
