/*
 * Selectable tag: a FrameLayout that stacks a full-size StateButton label under a small check icon
 * in its bottom-end corner. The constructor reads text, checked state, pixel text size and color
 * from the ew_tag attributes, and initViews builds both children from those values. The check
 * field, the label's selected state and the icon's visibility move together: clicks on the label
 * toggle all three, and setCheck sets them to a given value.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.erp.widgets.R;

public class TagT1 extends FrameLayout {

    private String                              text;
    private int                                 textSize;
    private int                                 textColor;
    private StateButton                         textView;
    private boolean                             check;
    private ImageView                           icon;

    public TagT1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagT1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ew_tag);
        this.text = ta.getString(R.styleable.ew_tag_ew_text);
        this.check = ta.getBoolean(R.styleable.ew_tag_ew_check, false);
        // Text size is kept in pixels, falling back to the ew_f2 dimension; setTextSize later
        // expects pixels too.
        this.textSize = ta.getDimensionPixelSize(R.styleable.ew_tag_ew_textSize,
                                                 getResources().getDimensionPixelSize(R.dimen.ew_f2));
        // Falls back to ew_c2, the ew_tag_t1 style's color, when ew_textColor is not set.
        this.textColor = ta.getColor(R.styleable.ew_tag_ew_textColor,
                                     getResources().getColor(R.color.ew_c2));
        ta.recycle();
        initViews();
    }

    private void initViews() {
        // Properties set after construction override what the ew_tag_t1 theme overlay supplied, so
        // the initial size and color come from the fields read in the constructor.
        textView = new StateButton(new ContextThemeWrapper(getContext(), R.style.ew_tag_t1));
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setSelected(check);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(R.drawable.ew_tags_t1);
        FrameLayout.LayoutParams textViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                           ViewGroup.LayoutParams.MATCH_PARENT);
        addView(textView, textViewLp);

        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.ew_tags_t1_icon);
        icon.setAdjustViewBounds(true);
        // Starts as MATCH_PARENT only to reach the gravity constructor; width and height are then
        // both replaced by ew_dp_14, so the icon sits as a small square in the bottom-end corner.
        FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       Gravity.BOTTOM | Gravity.END);
        iconLp.width = getResources().getDimensionPixelOffset(R.dimen.ew_dp_14);
        iconLp.height = getResources().getDimensionPixelOffset(R.dimen.ew_dp_14);
        // Added after the label, so it draws on top; a plain ImageView does not consume clicks, so
        // taps on it still reach the label's listener.
        addView(icon, iconLp);

        if (check) {
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state, then mirrors it into the selected state and the icon
                // visibility, the same steps setCheck performs for a given value.
                TagT1.this.check = !TagT1.this.check;
                textView.setSelected(TagT1.this.check);
                if (check) {
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
            }
        });
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // textView is assigned in initViews during construction, so this guard only matters after
        // setTextView has been given null.
        if (textView != null) {
            textView.setText(text);
        }
    }

    public StateButton getTextView() {
        return textView;
    }

    /**
     * Only the field changes: later calls to setText, setTextSize, setTextColor and setCheck act
     * on the given button, while the click listener stays on the one built in initViews.
     */
    public void setTextView(StateButton textView) {
        this.textView = textView;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    public void setCheck(boolean check) {
        this.check = check;
        textView.setSelected(check);
        if (check) {
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
    }
}
