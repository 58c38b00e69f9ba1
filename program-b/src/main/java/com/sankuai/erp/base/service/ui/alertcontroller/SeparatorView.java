/*
 * Draws a thin divider that fills the width of a LinearLayout, its height set by the line-height
 * dimension and its fill by the pressed-item background colour.
 */
package com.sankuai.erp.base.service.ui.alertcontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.erp.base.service.R;

/**
 * 分割条
 */
public class SeparatorView extends View {

    public SeparatorView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.service_ac_line_height)));
        setBackgroundResource(R.color.widget_ac_item_bg_pressed);
    }
}
