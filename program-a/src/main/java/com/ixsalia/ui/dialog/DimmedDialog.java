/*
 * Dialog base whose constructor calls ToastUtil's applyDialogDefaults and recordDialogOpen hooks
 * and sets the window's background dim to 0.3.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.ixsalia.util.ToastUtil;

public class DimmedDialog extends Dialog {
    /**
     * Creates a dialog with a specified style.
     */
    public DimmedDialog(Context context, int themeResId) {
        super(context, themeResId);
        ToastUtil.applyDialogDefaults(getContext());
        setDimAmount(0.3f);
        ToastUtil.recordDialogOpen(context);
    }

    public void setDimAmount(float amount) {        //用于设置Dialog外的整体背景色
        // dimAmount ranges from 0 (no dimming) to 1 (fully dark), and the attributes must be set
        // back for the change to apply.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = amount;
        getWindow().setAttributes(layoutParams);
    }
    /**
     * Creates a dialog with default styling.
     */
    public DimmedDialog(Context context) {
        // Theme 0 makes the platform use the context's default dialog theme.
        this(context, 0);
    }
}
