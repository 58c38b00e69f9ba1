/*
 * Extends the member-add dialog so that a newly created member is then logged in by mobile number,
 * and the dialog closes once that login succeeds. getAddMemberHandler builds the object that
 * receives the create result. On success it starts an Rx login observed on the main thread, and a
 * login error is routed into the same failure path as a create failure. Cancel dismisses the
 * dialog, and invalid input shows a toast. Each method first asks PatchProxy whether it is
 * redirected and, if so, dispatches the call there instead of running its own body.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.data.bean.MemberCreateRespBody;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel;

import rx.android.schedulers.AndroidSchedulers;

public class MemberAddLoginDialog extends MemberAddDialog {

    /**
     * Passed to every PatchProxy.isSupport call in this class to decide whether a method is
     * redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberAddLoginDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43ea8dfa4ec259b1943eee32a84090f5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43ea8dfa4ec259b1943eee32a84090f5", new Class[0], Void.TYPE);
        }
    }

    /**
     * Unless a patch supplies one, each call builds a new handler. The anonymous handler has its
     * own static redirect field, so patch checks inside it use that field rather than the
     * dialog's. This includes the lambdas, where this means the handler.
     */
    @Override
    public MemberAddDialogViewModel.AddMemberHandler getAddMemberHandler() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "825787b22ccf7553ca8994ccb50e75c1", 4611686018427387904L, new Class[0], MemberAddDialogViewModel.AddMemberHandler.class) ? (MemberAddDialogViewModel.AddMemberHandler) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "825787b22ccf7553ca8994ccb50e75c1", new Class[0], MemberAddDialogViewModel.AddMemberHandler.class) : new MemberAddDialogViewModel.AddMemberHandler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleAddSuccess(MemberCreateRespBody member) {
                if (PatchProxy.isSupport(new Object[]{member}, this, changeQuickRedirect, false, "784b2895b315bbf6ca0677f64841b74c", 4611686018427387904L, new Class[]{MemberCreateRespBody.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{member}, this, changeQuickRedirect, false, "784b2895b315bbf6ca0677f64841b74c", new Class[]{MemberCreateRespBody.class}, Void.TYPE);
                } else {
                    // The create has already succeeded at this point, so a login failure below is
                    // still reported through handleAddFail. observeOn moves both callbacks to the
                    // main thread, where the dismiss and toast calls below run.
                    MemberSDK.login(member.getMobile())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> {

                                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "a7ef14aad375fdb21d33ac1dff53bf6b", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "a7ef14aad375fdb21d33ac1dff53bf6b", new Class[]{Member.class}, Void.TYPE);
                                } else {
                                    // The dialog is dismissed only after login succeeds. The
                                    // state-loss variant avoids an exception if the host has
                                    // already saved its state.
                                    MemberAddLoginDialog.this.dismissAllowingStateLoss();
                                }
                            }, throwable -> {

                                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "e965b857d558a4811dd1f4b06c4de893", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "e965b857d558a4811dd1f4b06c4de893", new Class[]{Throwable.class}, Void.TYPE);
                                } else {
                                    // This resolves to the handler's own handleAddFail. With the
                                    // empty default, an empty or null extracted message shows the
                                    // generic failure text, and the dialog stays open.
                                    handleAddFail(MemberErpRequestExceptionUtils.getErrorMessage(throwable, ""));
                                }
                            });
                }
            }

            @Override
            public void handleAddFail(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "83c0e178fffb90c0234d9fbf122c59fd", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "83c0e178fffb90c0234d9fbf122c59fd", new Class[]{String.class}, Void.TYPE);
                } else {
                    // A null or empty message falls back to the fixed failure text; for example,
                    // handleAddFail("") shows that text rather than a blank toast. Nothing is
                    // dismissed, so the user can try again.
                    MemberAppUtil.longToast(TextUtils.isEmpty(message) ? "创建失败" : message);
                }
            }

            @Override
            public void handleCancel() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20240661b8574dd88bf5d19feff19c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20240661b8574dd88bf5d19feff19c2", new Class[0], Void.TYPE);
                } else {
                    // Cancel closes the dialog without creating or logging in anyone.
                    MemberAddLoginDialog.this.dismissAllowingStateLoss();
                }
            }

            @Override
            public void handleInvalidInput() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96af1ee2756b983f88ed80728bc1909a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96af1ee2756b983f88ed80728bc1909a", new Class[0], Void.TYPE);
                } else {
                    // Invalid input only shows the resource message and leaves the dialog open for
                    // correction.
                    MemberAppUtil.longToast(MemberAppUtil.getString(R.string.member_invalid_input));
                }
            }
        };
    }
}
