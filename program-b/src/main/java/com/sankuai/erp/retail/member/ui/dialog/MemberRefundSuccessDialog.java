/*
 * Shows a non-cancelable refund-success dialog with a formatted amount that closes itself about 2
 * seconds after show is called, or earlier when the close icon is tapped. setMoney stores the
 * formatted text, onCreateView builds the view and caches the amount TextView, and onResume sizes
 * the window and copies the stored text in. So setMoney must run before the dialog resumes. show
 * starts the timer through autoDismiss, and the handler built in the constructor dismisses the
 * dialog when the timer's message arrives.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberPriceUtils;
import com.sankuai.erp.retail.common.WeakHandler;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;

/**
 * 退款成功弹框
 */
public class MemberRefundSuccessDialog extends BaseDialogFragment {
    /**
     * Message code of the auto-dismiss timer; the handler and autoDismiss both use the literal 0,
     * which equals this value.
     */
    private static final int DISMISS_DIALOG = 0;
    /**
     * Used by every PatchProxy check in this class: when isSupport reports true, the call goes
     * through accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvMoney;
    private WeakHandler mAutoDismissHandler;
    /**
     * Starts as "", so onResume shows empty text if setMoney was never called.
     */
    private String mMoney;

    public MemberRefundSuccessDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8984c6bf5e3b45ef8d91ba7060ab3931", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8984c6bf5e3b45ef8d91ba7060ab3931", new Class[0], Void.TYPE);
            return;
        }
        // Callback that receives the delayed message posted by autoDismiss.
        this.mAutoDismissHandler = new WeakHandler(new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, MemberRefundSuccessDialog.this, changeQuickRedirect, false, "fbabab84ebe160bb594ac59af8ea49a7", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, MemberRefundSuccessDialog.this, changeQuickRedirect, false, "fbabab84ebe160bb594ac59af8ea49a7", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                // A null message is consumed (returns true) without any other action.
                if (message == null) {
                    return true;
                }
                // dismissAllowingStateLoss is used so a timer that fires after the host saved its
                // state does not throw as plain dismiss would.
                if (message.what == 0) {
                    dismissAllowingStateLoss();
                    return false;
                }
                return false;
            }
        });
        this.mMoney = "";
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "44c8b937ff3033ce06b4b768ae3b05a9", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "44c8b937ff3033ce06b4b768ae3b05a9", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Constant 1 is Window.FEATURE_NO_TITLE; it must be requested before the dialog's content
        // is set, which is why it happens here.
        getDialog().requestWindowFeature(1);
        // attachToRoot is false because the fragment returns the view and the dialog attaches it
        // itself.
        View inflate = layoutInflater.inflate(R.layout.member_refund_result_success, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3394c046d7c4f27bac1261f5761fef32", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3394c046d7c4f27bac1261f5761fef32", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // With cancel disabled, back press and outside taps do nothing; only the close icon or the
        // timer ends the dialog.
        setCancelable(false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.member_close);
        // Cached here because the text is set later, in onResume, not at inflation.
        this.mTvMoney = (TextView) view.findViewById(R.id.refund_failed_money);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, MemberRefundSuccessDialog.this, changeQuickRedirect, false, "fab26cad055734c0bd6bd1e6275d4487", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, MemberRefundSuccessDialog.this, changeQuickRedirect, false, "fab26cad055734c0bd6bd1e6275d4487", new Class[]{View.class}, Void.TYPE);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override // android.support.v4.app.DialogFragment, android.support.v4.app.Fragment
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1439d2818f44c63e1bf01171ca04ef55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1439d2818f44c63e1bf01171ca04ef55", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getContext() != null) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // Sizes come from dimension resources and are cast to int, dropping any fractional
            // pixel; the null checks skip resizing if the window or context is not available.
            attributes.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
            attributes.height = (int) getContext().getResources().getDimension(R.dimen.dp_170);
            dialog.getWindow().setAttributes(attributes);
        }
        // Text is applied on each resume, so a setMoney call made after the dialog is already
        // showing appears only on the next onResume.
        this.mTvMoney.setText(this.mMoney);
    }

    /**
     * Stores the amount, given in cents, as the string produced by MemberPriceUtils; call it
     * before show so onResume can display it.
     */
    public void setMoney(long cents) {
        if (PatchProxy.isSupport(new Object[]{new Long(cents)}, this, changeQuickRedirect, false, "afc2a0a26d9070a2c135e587a1c28aa1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cents)}, this, changeQuickRedirect, false, "afc2a0a26d9070a2c135e587a1c28aa1", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.mMoney = MemberPriceUtils.convertCentToYuanWithSymbol(cents, true);
        }
    }

    @Override // android.support.v4.app.DialogFragment
    public void show(FragmentManager fragmentManager, String tag) {
        if (PatchProxy.isSupport(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, "4c7a4567fa4b278a7e0f6759c4cc30f1", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, tag}, this, changeQuickRedirect, false, "4c7a4567fa4b278a7e0f6759c4cc30f1", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // The timer is started before super.show, so it is posted even when showing fails.
        autoDismiss();
        // Any Throwable from super.show is caught and ignored, so the caller gets no error and the
        // timer still runs.
        try {
            super.show(fragmentManager, tag);
        } catch (Throwable th) {
        }
    }

    private void autoDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eaa1e70e6a97b0acfc5d9e33fe0fc99a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eaa1e70e6a97b0acfc5d9e33fe0fc99a", new Class[0], Void.TYPE);
        } else {
            // Removing pending code-0 messages first means calling show again restarts the 2000 ms
            // countdown instead of queuing a second dismiss.
            this.mAutoDismissHandler.removeMessages(0);
            this.mAutoDismissHandler.sendEmptyMessageDelayed(0, 2000L);
        }
    }
}
