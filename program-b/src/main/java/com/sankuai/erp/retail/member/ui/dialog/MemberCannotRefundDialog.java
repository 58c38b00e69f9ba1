/*
 * Shows a small cancelable dialog that displays a reason text and closes on its OK button.
 * setReason only stores the text. show() pushes it into the view after super.show(), which on
 * first use runs onCreate to inflate the layout and bind the TextView. A reason must therefore be
 * set before show() to appear. show() also sets the window width to a fixed dimension each time.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialog;

/**
 * @Description 此会员不能退款对话框
 */

public class MemberCannotRefundDialog extends BaseDialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvReason;//原因
    /**
     * This text is applied to mTvReason on each show(). It starts as an empty string, so an unset
     * reason displays blank.
     */
    private String mReason;

    public MemberCannotRefundDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1831a8b1f523e7cba8b3cbf777f6a941", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1831a8b1f523e7cba8b3cbf777f6a941", new Class[]{Context.class}, Void.TYPE);
            // When the constructor is dispatched to a patch, returning here skips the default
            // below, and mReason stays null until setReason.
            return;
        }
        mReason = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "78c808658609191f3a56562a11abd148", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "78c808658609191f3a56562a11abd148", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_cant_refund);
        mTvReason = (TextView) findViewById(R.id.member_reason);
        findViewById(R.id.member_ok).setOnClickListener(this);
        // Both back-key and outside-touch cancel are enabled, so the dialog can close without
        // onClick running.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);//可以点击dialog外部取消弹窗
    }

    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da294a65efdff669dca11a9b5967546", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da294a65efdff669dca11a9b5967546", new Class[0], Void.TYPE);
            return;
        }
        super.show();
        // This runs after super.show(), so the content has been created. The dimension resource is
        // converted to pixels and truncated to int.
        if (getWindow() != null) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
            getWindow().setAttributes(attr);
        }
        // mTvReason is null only until onCreate binds it. A reason set after show() is not
        // displayed until the next show().
        if (mTvReason != null) {
            mTvReason.setText(mReason);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1d1fb89fd75ae1b017c6ce8d44e1f5f1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1d1fb89fd75ae1b017c6ce8d44e1f5f1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        // Only the OK view is registered with this listener; any other id does nothing.
        if (id == R.id.member_ok) {
            dismiss();
        }
    }

    /**
     * This does not touch the view; the next show() applies the stored value.
     */
    public void setReason(String reason) {
        mReason = reason;
    }
}
