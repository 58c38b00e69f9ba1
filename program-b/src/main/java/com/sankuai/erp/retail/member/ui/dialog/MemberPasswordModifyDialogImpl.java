/*
 * Configures the shared password dialog for changing a member's password. It sets up three input
 * rows (current password, new password and its repeat) and a title. Its confirm step checks the
 * input locally and only then asks the view model to make the change. initItems fixes the row
 * order that confirm reads back by index through editItemText, and that containsEmpty matches to
 * the first, second and third password layouts. Nothing is sent to the view model until every
 * check passes.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.databinding.ObservableList;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.EditItemViewModel;

/**
 * 会员修改密码对话框
 *
 */
public class MemberPasswordModifyDialogImpl extends BaseMemberPasswordDialog {

    /**
     * Checked at the start of each method here through PatchProxy.isSupport; when it reports a
     * redirect, accessDispatch runs in place of the method and the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberPasswordModifyDialogImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c3256c2386f5e2eac65dedb06dc15dd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c3256c2386f5e2eac65dedb06dc15dd", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void initItems(ObservableList<EditItemViewModel> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "297bd01f855bdaf0d7c959e7fa0c8d01", 4611686018427387904L, new Class[]{ObservableList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "297bd01f855bdaf0d7c959e7fa0c8d01", new Class[]{ObservableList.class}, Void.TYPE);
            return;
        }
        // Row order matters: index 0 is the current password, 1 the new one and 2 the
        // confirmation, exactly as confirm() reads them. The first two rows share the same
        // six-digit hint.
        items.add(new EditItemViewModel(getString(R.string.member_password_modify_original_cipher), getString(R.string.member_password_modify_please_enter_6_digit_password)));
        items.add(new EditItemViewModel(getString(R.string.member_password_modify_new_password), getString(R.string.member_password_modify_please_enter_6_digit_password)));
        items.add(new EditItemViewModel(getString(R.string.member_password_modify_confirm_password), getString(R.string.member_password_modify_please_input_new_password_again)));
    }

    @Override
    public String defaultTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7117cf4bd62d333ee4443a26a51584b6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7117cf4bd62d333ee4443a26a51584b6", new Class[0], String.class);
        }
        return getString(R.string.member_password_modify_change_password);
    }

    @Override
    public String defaultSubTitle() {
        return "";
    }

    @Override
    public void confirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d247aa451d3d5b2a6fa8d57550a3bb6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d247aa451d3d5b2a6fa8d57550a3bb6b", new Class[0], Void.TYPE);
            return;
        }
        // Checks run in a fixed order and stop at the first failure with a short toast: empty
        // fields, new and repeated password differing, new equal to current, then the digit
        // format.
        final String original = editItemText(0);
        final String password1 = editItemText(1);
        final String password2 = editItemText(2);
        //是否包含空密码
        if (containsEmpty(original, password1, password2)) {
            MemberAppUtil.shortToast(getString(R.string.member_password_modify_please_lose_your_integrity));
            return;
        }
        //两次密码不一致
        if (!TextUtils.equals(password1, password2)) {
            MemberAppUtil.shortToast(getString(R.string.member_password_modify_the_two_password_is_inconsistent));
            return;
        }
        //原始密码与新密码一致
        if (TextUtils.equals(original, password1)) {
            MemberAppUtil.shortToast(getString(R.string.member_password_modify_the_new_password_is_same_as_original_password));
            return;
        }

        //校验密码输入格式
        if (!original.matches("^\\d{6}$") || !password1.matches("^\\d{6}$")) {
            MemberAppUtil.shortToast(MemberAppUtil.getString(R.string.member_info_edit_incorrect_password_format));
            return;
        }

        // Reached only after every local check has passed; the change itself is left to the
        // inherited view model.
        mViewModel.modifyPassword(original, password1);
    }

    @Override
    public boolean showReset() {
        return true;

    }

    private boolean containsEmpty(String original, String password1, String password2) {
        if (PatchProxy.isSupport(new Object[]{original, password1, password2}, this, changeQuickRedirect, false, "cce18b1eccca4ea5f28e2a2cfd7cbbc9", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{original, password1, password2}, this, changeQuickRedirect, false, "cce18b1eccca4ea5f28e2a2cfd7cbbc9", new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        }
        // Every field is tested rather than stopping at the first empty one, so all empty rows are
        // warned at once. For example, leaving rows 0 and 2 blank marks both the first and third
        // layouts and returns true.
        boolean hasEmpty = false;
        if (TextUtils.isEmpty(original)) {
            hasEmpty = true;
            binding.layoutPasswordFirst.etContent.showWarning();
        }
        if (TextUtils.isEmpty(password1)) {
            hasEmpty = true;
            binding.layoutPasswordSecond.etContent.showWarning();
        }
        if (TextUtils.isEmpty(password2)) {
            hasEmpty = true;
            binding.layoutPasswordThird.etContent.showWarning();
        }
        return hasEmpty;
    }
}
