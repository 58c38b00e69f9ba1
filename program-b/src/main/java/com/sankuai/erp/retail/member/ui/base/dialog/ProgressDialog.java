/*
 * Shows a progress dialog with a single message line that can be set before or after the dialog is
 * created. setMessage stores the text in mMsg and writes it to the TextView only once that view
 * exists; onCreate inflates the layout, finds the view and applies any stored message. Each method
 * first lets PatchProxy hand the call to changeQuickRedirect, skipping its own body.
 */
package com.sankuai.erp.retail.member.ui.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class ProgressDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last message given to setMessage, kept so onCreate can show text set before the view
     * existed.
     */
    private CharSequence mMsg;
    /**
     * Null until onCreate finds it in the layout.
     */
    private TextView mTvMsg;

    public ProgressDialog(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6521fe092ba5364855d85f56733623ce", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6521fe092ba5364855d85f56733623ce", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "941f3e5b18b1aecacdba18d3dc70cd61", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "941f3e5b18b1aecacdba18d3dc70cd61", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1566a71dc36f0ba1b56b149e0170ca7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f1566a71dc36f0ba1b56b149e0170ca7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_dialog_progress);
        this.mTvMsg = (TextView) findViewById(R.id.tv_msg);
        // When mMsg is null the TextView keeps whatever text the layout gives it.
        if (this.mMsg != null) {
            setMessage(this.mMsg);
        }
    }

    /**
     * Resolves the string resource through the dialog's context and delegates to the CharSequence
     * overload, so both overloads follow the same storing rules.
     */
    public ProgressDialog setMessage(int msgResId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgResId)}, this, changeQuickRedirect, false, "d17878141553f71b716f6427cdf62f9e", 4611686018427387904L, new Class[]{Integer.TYPE}, ProgressDialog.class)) {
            return (ProgressDialog) PatchProxy.accessDispatch(new Object[]{new Integer(msgResId)}, this, changeQuickRedirect, false, "d17878141553f71b716f6427cdf62f9e", new Class[]{Integer.TYPE}, ProgressDialog.class);
        }
        return setMessage(getContext().getString(msgResId));
    }

    public ProgressDialog setMessage(CharSequence msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "bee97b2f399a78fc62d85a88dac2aa49", 4611686018427387904L, new Class[]{CharSequence.class}, ProgressDialog.class)) {
            return (ProgressDialog) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "bee97b2f399a78fc62d85a88dac2aa49", new Class[]{CharSequence.class}, ProgressDialog.class);
        }
        // Stored even when the view already exists, so a later onCreate still applies the latest
        // message.
        this.mMsg = msg;
        if (this.mTvMsg != null) {
            this.mTvMsg.setText(msg);
        }
        // Returning the dialog itself lets callers chain further calls on it.
        return this;
    }
}
