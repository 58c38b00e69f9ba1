/*
 * Builds one tappable row of the action sheet as a centred TextView whose colour and weight follow
 * the action's style. Tapping it first calls dismiss on the owning ActionSheetDialog, which only
 * starts that dialog's exit animation, and then runs the action's callback.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;

/**
 * 操作列表项
 */
public class AlertActionView extends TextView {

    public static ChangeQuickRedirect patchRedirect;
    private AlertAction action;
    private ActionSheetDialog dialog;

    public AlertActionView(Context context, AlertAction alertAction, ActionSheetDialog actionSheetDialog) {
        super(context);
        // super(context) has already run, so a patch here replaces only the setup below.
        if (PatchProxy.isSupport(new Object[]{context, alertAction, actionSheetDialog}, this, patchRedirect, false, "f44beaf6778f88f49abf0e00c6071602", 6917529027641081856L, new Class[]{Context.class, AlertAction.class, ActionSheetDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, alertAction, actionSheetDialog}, this, patchRedirect, false, "f44beaf6778f88f49abf0e00c6071602", new Class[]{Context.class, AlertAction.class, ActionSheetDialog.class}, Void.TYPE);
            return;
        }
        action = alertAction;
        dialog = actionSheetDialog;
        // 设置默认paddingTop Left Right Bottom
        int padding = getResources().getDimensionPixelOffset(R.dimen.service_ac_padding);
        // The same padding on all four sides, taken from one shared dimension resource.
        setPadding(padding, padding, padding, padding);
        // Full width and content height inside the sheet's LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Default and Cancel share the default colour and Cancel is also drawn fake-bold;
        // Destructive takes its own colour, and a null action or any other style keeps the
        // TextView's default colour.
        if (alertAction != null) {
            if (alertAction.getStyle() == AlertAction.AlertActionStyle.Default) {
                setTextColor(getResources().getColor(R.color.widget_ac_item_text_default));
            } else if (alertAction.getStyle() == AlertAction.AlertActionStyle.Cancel) {
                setTextColor(getResources().getColor(R.color.widget_ac_item_text_default));
                getPaint().setFakeBoldText(true);
            } else if (alertAction.getStyle() == AlertAction.AlertActionStyle.Destructive) {
                setTextColor(getResources().getColor(R.color.widget_ac_item_text_destructive));
            }
        }
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(new SingleClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSingleClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "385b92ab0565dd6acce39ffd08f1d337", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "385b92ab0565dd6acce39ffd08f1d337", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Dismiss is called first, so the action runs while the sheet animates out; with a
                // null action the row only closes the sheet.
                dialog.dismiss();
                if (action != null) {
                    action.performAction();
                }
            }
        });
        // getDimensionPixelOffset already returns pixels, so the size is given in px units and is
        // not scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.service_ac_item_text_size));
        // A null action gives the row an empty label.
        setText(alertAction == null ? "" : alertAction.getTitle());
    }
}
