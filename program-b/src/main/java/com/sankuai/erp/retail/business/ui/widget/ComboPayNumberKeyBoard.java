/*
 * Extends NumberKeyBoard for combined payment entry: it relabels the confirm button, changes the
 * background, and adds a one-shot mode in which the next number key replaces the current input.
 * deleteLast arms that mode. onClick disarms it through clearValueOnKey, which empties inputText
 * before the parent handles the key, and afterwards reports clear and delete key clicks. setValue
 * and setConfirmEnable let the owner push a value and toggle the confirm button. Every method
 * except deleteLast first checks PatchProxy and skips its own body when a redirect applies.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;

public class ComboPayNumberKeyBoard extends NumberKeyBoard {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set by deleteLast and reset by the next key press of any kind.
     */
    private boolean clearOnNextKey;
    /**
     * Ids of the keys that count as number entry, including the double-zero and decimal keys; only
     * these trigger the replace-on-next-key behaviour.
     */
    protected int[] numberKeyIds;

    public ComboPayNumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "32d73b0b24bdb0a8f3ac09d4e21abcc9", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "32d73b0b24bdb0a8f3ac09d4e21abcc9", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // These assignments come after the redirect check, so they happen only when construction
        // is not redirected.
        clearOnNextKey = false;
        numberKeyIds = new int[]{R.id.tv_zero, R.id.tv_double_zero, R.id.tv_decimal,
                R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four,
                R.id.tv_five, R.id.tv_six, R.id.tv_seven,
                R.id.tv_eight, R.id.tv_nine};
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "453fc0ba12b1ffb85bdfd935a3dfe2d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "453fc0ba12b1ffb85bdfd935a3dfe2d9", new Class[0], Void.TYPE);
            return;
        }
        // The parent's setup runs first, then confirmBtn, a field of NumberKeyBoard, is
        // relabelled; the newline splits the label over two lines.
        super.initViews();
        confirmBtn.setText("确认\n结账");
        setBackground(getResources().getDrawable(R.drawable.business_bg_combo_pay_keyboard));
    }

    public void setValue(String inputText) {
        if (PatchProxy.isSupport(new Object[]{inputText}, this, quickRedirect, false, "1d9cc392fe987c59127cfccb660b3087", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{inputText}, this, quickRedirect, false, "1d9cc392fe987c59127cfccb660b3087", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Replaces the whole input string rather than appending to it, then calls the inherited
        // updateValue.
        this.inputText = inputText;
        updateValue();
    }

    // The next number key press replaces the current value instead of appending to it.
    public void deleteLast() {
        clearOnNextKey = true;
    }

    public void setConfirmEnable(boolean enabled) {
        // The boolean is passed to PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "4275abd6f203d8aacf9c68d4f1f3ed6b", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "4275abd6f203d8aacf9c68d4f1f3ed6b", new Class[]{boolean.class}, Void.TYPE);
        } else if (confirmBtn != null) {
            // The enabled branch swaps both the drawable and clickability and returns early, so
            // the disabled settings below apply only when enabled is false.
            if (enabled) {
                confirmBtn.setBackgroundResource(R.drawable.business_bg_confirm_btn);
                confirmBtn.setClickable(true);
                return;
            }
            confirmBtn.setBackgroundResource(R.drawable.business_bg_confirm_btn_disable);
            confirmBtn.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "50c3e0a58c2596f99609e2248beb6734", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "50c3e0a58c2596f99609e2248beb6734", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Order matters: clearing runs before super.onClick, so after deleteLast, pressing 5 while
        // the input is 12.5 empties the input and the parent then handles 5 on an empty value;
        // reporting runs last, after the key has been handled.
        clearValueOnKey(v);
        super.onClick(v);
        reportKeyClick(v);
    }

    private void reportKeyClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "e38b8f158db3687ae4e08f12a57e4b92", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "e38b8f158db3687ae4e08f12a57e4b92", new Class[]{View.class}, Void.TYPE);
        } else if (v != null) {
            String pageKey = AppUtil.generatePageInfoKey(this);
            int viewId = v.getId();
            // Only the clear and delete keys are reported; digit and confirm keys send nothing.
            if (viewId == R.id.tv_clear) {
                StatisticsReporter.reportClick(pageKey, "b_6rtuhl8t", null, "c_lxqxyv2o");
            } else if (viewId == R.id.iv_delete) {
                StatisticsReporter.reportClick(pageKey, "b_fnpany95", null, "c_lxqxyv2o");
            }
        }
    }

    private void clearValueOnKey(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, "4fe7f819afa38408fedc594713a7d8ce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, "4fe7f819afa38408fedc594713a7d8ce", new Class[]{View.class}, Void.TYPE);
        } else if (clearOnNextKey) {
            // With the flag set, tapping the clear key leaves inputText alone here and only
            // disarms the flag, while tapping tv_decimal empties the input first.
            int viewId = v.getId();
            for (int id : numberKeyIds) {
                if (viewId == id) {
                    inputText = "";
                    updateValue();
                }
            }
            // The flag is cleared whatever key was pressed, so a key that is not a number key
            // cancels the pending replacement.
            clearOnNextKey = false;
        }
    }
}
