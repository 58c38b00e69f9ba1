/*
 * A focusable popup that shows one text message. Its size comes from dp values the caller passes,
 * and it is drawn over a transparent background.
 */
package com.ixsalia.member;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.BasePopup;
import com.ixsalia.util.device.DeviceUtil;

public class SmsTipsDialog extends BasePopup {
    public static final int SMS_TIPS_LAYOUT = R.layout.sms_tips;
    public TextView tv_confirm;

    /**
     *
     * @param context
     * @param text
     * @param height 高度dp
     * @param width 宽度dp
     */
    public SmsTipsDialog(Context context, CharSequence text, int height, int width, @Nullable View.OnClickListener clickListener) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(SMS_TIPS_LAYOUT,null);
        setContentView(inflate);
        // tv_confirm is public so callers can attach their own handler. The listener passed in
        // goes on the whole root view instead.
        tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
        TextView tvText = (TextView) ViewUtils.findViewInView(inflate,R.id.tv);
        // Height and width are converted from dp to pixels for the given context before they are
        // applied.
        setHeight(DeviceUtil.INSTANCE.dpToPx(context,height));
        setWidth(DeviceUtil.INSTANCE.dpToPx(context,width));
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setFocusable(true);
        tvText.setText(text);
        // A null listener leaves the root view without a click handler.
        inflate.setOnClickListener(clickListener);
    }
}
