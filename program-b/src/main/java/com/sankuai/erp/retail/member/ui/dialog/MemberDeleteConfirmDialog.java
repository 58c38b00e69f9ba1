/*
 * Shows a confirmation dialog fragment with a caller-set title and cancel and confirm buttons.
 * setTitle and setCallback only store values. The title is copied into the view in onCreateView,
 * so it must be set before the view is created; the callback is read at click time. Cancel
 * dismisses the fragment, while confirm only invokes OnConfirmCallback.onConfirm and leaves
 * dismissing to its handler. Each onResume resets the dialog window width to a fixed dimension.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;

public class MemberDeleteConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This callback may be null, in which case the confirm button does nothing.
     */
    public OnConfirmCallback callback;
    /**
     * Read only in onCreateView, so later changes do not reach a title already shown.
     */
    private String mTitle;

    public MemberDeleteConfirmDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd3ba9cb99fefe10ba1907ead7cebed6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd3ba9cb99fefe10ba1907ead7cebed6", new Class[0], Void.TYPE);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9abd4f51453ec4b5ea028883cadf484c", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9abd4f51453ec4b5ea028883cadf484c", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.member_2ndconfirm_dialog, container, false);
        TextView title = (TextView) view.findViewById(R.id.member_confirm_title);
        // Skipped if the inflated layout has no view with this id.
        if (title != null) {
            title.setText(mTitle);
        }
        view.findViewById(R.id.member_cancel).setOnClickListener(this);
        view.findViewById(R.id.member_confirm).setOnClickListener(this);
        // The back key can cancel the dialog, which dismisses it without calling the callback.
        setCancelable(true);
        return view;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1fbfc3fe2bb34752e55c41802588b5ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1fbfc3fe2bb34752e55c41802588b5ec", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        Dialog dialog = getDialog();
        // Each check guards against a missing dialog, window or context before the fixed width is
        // applied. The width is reapplied on every resume.
        if (dialog != null && dialog.getWindow() != null && getContext() != null) {
            WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
            attr.width = (int) getContext().getResources().getDimension(R.dimen.dp_200);
            dialog.getWindow().setAttributes(attr);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ae7d566adb9abadc5b2885d528c201f6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ae7d566adb9abadc5b2885d528c201f6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.member_cancel) {
            dismissAllowingStateLoss();
        } else if (id == R.id.member_confirm) {
            confirm();
        }
    }

    private void confirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8149335769976efee7b444c6cb858bec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8149335769976efee7b444c6cb858bec", new Class[0], Void.TYPE);
            return;
        }
        // Confirm does not dismiss, so the dialog stays visible unless the callback closes it.
        if (callback != null) {
            callback.onConfirm();
        }
    }

    public void setCallback(OnConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Single-method listener for the confirm button; cancel has no callback.
     */
    public interface OnConfirmCallback {
        void onConfirm();
    }
}
