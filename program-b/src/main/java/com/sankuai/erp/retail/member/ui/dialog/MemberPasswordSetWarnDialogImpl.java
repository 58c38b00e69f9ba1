/*
 * Reuses the set-password dialog unchanged and only replaces its empty subtitle. The new subtitle
 * tells the user to set a member password before paying with stored value.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MemberPasswordSetWarnDialogImpl extends MemberPasswordSetDialogImpl {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MemberPasswordSetWarnDialogImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cefe4aa076efb4dfb8c7f9d8e7176dc0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cefe4aa076efb4dfb8c7f9d8e7176dc0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String defaultSubTitle() {
        return "请先设置会员密码，再进行储值支付";
    }
}
