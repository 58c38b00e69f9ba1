/*
 * Number keyboard variant for the member entry screen. It keeps the parent keyboard's behavior and
 * changes only the clear button, which gets the brand color and the member registration label
 * instead of its default look.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 *会员录入界面数字键盘
 */
public class MemberNumberKeyBoard extends NumberKeyBoard {
    /**
     * Static hook read by each PatchProxy.isSupport check. When the check succeeds, the call is
     * handed to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberNumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c2914839bac05df3eb67c8363ddf039", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0c2914839bac05df3eb67c8363ddf039", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }

    }

    /**
     * 设置“清除”按钮样式
     */
    @Override
    public void setClearBtnStyle(TextView clearButton) {
        if (PatchProxy.isSupport(new Object[]{clearButton}, this, changeQuickRedirect, false, "763398478b4539ae183b059a98642ec4", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{clearButton}, this, changeQuickRedirect, false, "763398478b4539ae183b059a98642ec4", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        // Only the text color and label are changed here; the button's click handling is not
        // touched by this override.
        clearButton.setTextColor(getContext().getResources().getColor(R.color.widgetBrandColor));
        clearButton.setText(R.string.business_member_register);
    }
}
