/*
 * Builds the set-password dialog on top of the shared password dialog base: it supplies two edit
 * rows (new password and confirmation), disables the reset option and gives a fixed title with an
 * empty subtitle. The confirm action reads the rows back by position 0 and 1, which only works
 * because initItems adds them in that order. It hands the password to the view model only when
 * both fields are filled and identical; otherwise it shows a short toast and leaves the dialog
 * state unchanged.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.databinding.ObservableList;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.EditItemViewModel;

public class MemberPasswordSetDialogImpl extends BaseMemberPasswordDialog {
    /**
     * Redirect target read by every PatchProxy guard in this class; when isSupport reports a patch
     * for a method, the call goes to the patch instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MemberPasswordSetDialogImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a445f4d8edddc89de0ab6acb7f55f9c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a445f4d8edddc89de0ab6acb7f55f9c", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean showReset() {
        return false;
    }

    @Override
    public void initItems(ObservableList<EditItemViewModel> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "b1cfe30b989ded2ae44a60e53ae1d33b", 4611686018427387904L, new Class[]{ObservableList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "b1cfe30b989ded2ae44a60e53ae1d33b", new Class[]{ObservableList.class}, Void.TYPE);
            return;
        }
        // Row order is a contract with confirm(): index 0 is the password, index 1 the
        // confirmation.
        collection.add(new EditItemViewModel(getString(R.string.member_password_set_password),
                getString(R.string.member_password_set_please_enter_6_digit_password_for_stored_value_payment)));
        collection.add(new EditItemViewModel(getString(R.string.member_password_set_confirm_password),
                getString(R.string.member_password_set_please_input_new_password_again)));
    }

    @Override
    public String defaultTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe5154eddbfcd1e686cb2c7f1f4f11f5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe5154eddbfcd1e686cb2c7f1f4f11f5", new Class[0], String.class);
        }
        return getString(R.string.member_password_set_set_password);
    }

    @Override
    public String defaultSubTitle() {
        // Empty here; subclasses can override this to show a prompt.
        return "";
    }

    @Override
    public void confirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2cade7c7696504b8424e2f6639ea941b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2cade7c7696504b8424e2f6639ea941b", new Class[0], Void.TYPE);
            return;
        }
        // Indexes follow the order set in initItems; reordering the rows there would swap which
        // field is treated as the confirmation.
        String password1 = editItemText(0);
        String password2 = editItemText(1);
        // Emptiness is checked before equality because two empty fields compare equal. Without
        // this check, "" and "" would reach setPassword.
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            MemberAppUtil.shortToast(
                    getString(R.string.member_password_set_please_input_completely));
        } else if (!TextUtils.equals(password1, password2)) {
            MemberAppUtil.shortToast(
                    getString(R.string.member_password_set_the_two_password_is_inconsistent));
        } else {
            // Runs only after both checks pass, so the value is non-empty and matches the
            // confirmation.
            mViewModel.setPassword(password1);
        }
    }
}
