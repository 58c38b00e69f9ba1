/*
 * Keeps a three-valued state on a button and mirrors it into the view's enabled and selected
 * flags, so setState is the one place both flags change together.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 有三种状态的按钮：普通、选中（主操作）和不可用；状态映射到View的selected和enabled，
 * 由按钮的背景和文字颜色选择器表现。
 */
public class MTButton extends AppCompatButton {

    public enum STATE {
        NORMAL,
        SELECTED,
        UNABLE
    }

    /**
     * The view's flags are not touched until setState is first called, so setting enabled or
     * selected directly elsewhere leaves this field out of step.
     */
    private STATE state = STATE.NORMAL;

    public MTButton(Context context) {
        super(context);
    }

    public MTButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setState(STATE state) {
        // A null state falls back to NORMAL, so getState never returns null. Only UNABLE disables
        // the view and only SELECTED sets selected.
        this.state = state == null ? STATE.NORMAL : state;
        setEnabled(this.state != STATE.UNABLE);
        setSelected(this.state == STATE.SELECTED);
    }

    public STATE getState() {
        return state;
    }
}
