package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * One key of a label scale's keypad as the manual guide draws it: a word, a function key or a
 * number key, each type with its own look.
 */
public class QrButton extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum TYPE {
        TEXT,
        FUNC,
        NUMBER
    }

    /**
     * Text and type of one key.
     */
    public static class KeyItem {
        public final String text;
        public final TYPE type;

        public KeyItem(String text, TYPE type) {
            this.text = text;
            this.type = type;
        }
    }

    private TYPE type = TYPE.TEXT;

    public QrButton(Context context) {
        this(context, null);
    }

    public QrButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setType(TYPE.TEXT);
    }

    public TYPE getType() {
        return type;
    }

    /**
     * Words have no frame; function keys are dark keys with light text, number keys light keys
     * with dark text.
     */
    public void setType(TYPE type) {
        this.type = type == null ? TYPE.TEXT : type;
        if (this.type == TYPE.TEXT) {
            setBackground(null);
            setTextColor(0xFF333333);
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (this.type == TYPE.FUNC) {
            background.setColor(0xFF555555);
            setTextColor(0xFFFFFFFF);
        } else {
            background.setColor(0xFFFFFFFF);
            background.setStroke(1, 0xFF999999);
            setTextColor(0xFF333333);
        }
        setBackground(background);
    }
}
