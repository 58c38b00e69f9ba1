/*
 * Shows a message with cancel and confirm choices and reports the choice to a ConfirmCallback. The
 * constructor creates observable fields for the message and both button texts, filling the button
 * texts from string resources. onCreate hands these fields to the data binding, so later changes
 * made through setMessageRes reach the views even while the dialog is open. Each button handler
 * dismisses the dialog and then calls the callback with this dialog. setMessageRes and setCallback
 * return the dialog so calls can be chained before show.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.GoodsDialogBinding2;

public class ConfirmDialog2 extends KeyAwareDialog {
    // Robust 热修复补丁分发入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set through setCallback before either handler runs, since both handlers call it
     * without a null check.
     */
    private ConfirmCallback callback;
    /**
     * Created in the constructor rather than in onCreate, so setMessageRes works before the dialog
     * is first shown.
     */
    private ObservableField<String> message;
    private ObservableField<String> cancelText;
    private ObservableField<String> confirmText;
    private GoodsDialogBinding2 binding;

    public ConfirmDialog2(final Activity activity) {
        super(activity);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9c472f5bcce4bb03849168eb17c5f7b3",
                6917529027641081856L, new Class[]{Activity.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9c472f5bcce4bb03849168eb17c5f7b3",
                    new Class[]{Activity.class}, void.class);
            return;
        }
        message = new ObservableField<>();
        cancelText = new ObservableField<>();
        confirmText = new ObservableField<>();
        cancelText.set(AppUtils.getString2(R.string.business_goods_cancel));
        confirmText.set(AppUtils.getString2(R.string.business_goods_confirm));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "01feadcaa4b58fd9537c5cab479bb93c",
                4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "01feadcaa4b58fd9537c5cab479bb93c",
                    new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_goods_confirm_dialog);
        binding = DataBindingUtil.bind(findViewById(R.id.ll_confirm_root));
        // Exposes this dialog to the layout, so its binding expressions can reach the public
        // handlers.
        binding.setDialogHandler(this);
        binding.setTitleText(message);
        binding.setSubtitleText(cancelText);
        binding.setContentText(confirmText);
    }

    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f7233dd3911f4a2d45e450610c422cf7",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f7233dd3911f4a2d45e450610c422cf7", new Class[0],
                    void.class);
            return;
        }
        // Handles the confirm choice: the dialog is dismissed first, then onConfirm receives this
        // dialog.
        dismiss();
        callback.onConfirm(this);
    }

    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c00d538082ae1ebe86763e2cba1b1556",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c00d538082ae1ebe86763e2cba1b1556", new Class[0],
                    void.class);
            return;
        }
        // Mirrors the confirm path: dismiss first, then the callback's onCancel.
        dismiss();
        callback.onCancel(this);
    }

    public ConfirmDialog2 setMessageRes(int res, Object... params) {
        if (PatchProxy.isSupport(new Object[]{new Integer(res), params}, this, changeQuickRedirect, false, "56e2614759d6911827f89bc8c0abb7b6",
                4611686018427387904L, new Class[]{int.class, Object[].class}, ConfirmDialog2.class)) {
            return (ConfirmDialog2) PatchProxy.accessDispatch(new Object[]{new Integer(res), params}, this, changeQuickRedirect, false,
                    "56e2614759d6911827f89bc8c0abb7b6", new Class[]{int.class, Object[].class}, ConfirmDialog2.class);
        }
        // The resource is formatted with the given arguments, so a resource "%1$d items" with
        // params 3 gives "3 items".
        message.set(getContext().getString(res, params));
        return this;
    }

    public ConfirmDialog2 setCallback(final ConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Both title setters do nothing, so any title passed to this dialog is dropped; the text shown
     * comes only from setMessageRes.
     */
    @Deprecated
    @Override
    public void setTitle(final int titleId) {
    }

    @Deprecated
    @Override
    public void setTitle(final CharSequence title) {
    }

    public interface ConfirmCallback {
        void onCancel(ConfirmDialog2 dialog);
        void onConfirm(ConfirmDialog2 dialog);
    }

    /**
     * Gives both callbacks empty bodies, so a caller overrides only the one it needs.
     */
    public abstract static class SimpleConfirmCallback implements ConfirmCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SimpleConfirmCallback() {
            // No return follows the patch call because the constructor has no other work to skip.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207d2a88021d0ba82e2d94e32e99a334",
                    6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207d2a88021d0ba82e2d94e32e99a334",
                        new Class[0], void.class);
            }
        }

        @Override
        public void onConfirm(final ConfirmDialog2 dialog) {
        }

        @Override
        public void onCancel(final ConfirmDialog2 dialog) {
        }
    }

}
