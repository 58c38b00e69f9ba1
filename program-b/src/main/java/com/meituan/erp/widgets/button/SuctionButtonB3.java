/*
 * Bottom-docked bar holding two buttons side by side: a ButtonB2 for the secondary label, followed
 * by a ButtonB1 for the primary label. The constructor reads the margin flag and both labels from
 * XML attributes. buildButtons then creates and adds the two children and applies the margins at
 * once, so unlike the single bottom buttons nothing waits for onFinishInflate. The text setters
 * keep the stored strings and the button labels in step.
 */
package com.meituan.erp.widgets.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.erp.widgets.R;
import com.meituan.erp.widgets.WidgetMarginHelper;

/**
 * 按钮说明：SuctionButtonB3 吸底按钮
 */
public class SuctionButtonB3 extends LinearLayout {
    private String primaryText;
    private String secondText;

    private boolean mUseCommonMargin = true;

    /**
     * Created in buildButtons during construction, so the setters and getters always find them
     * non-null.
     */
    private ButtonB2 secondButton;
    private ButtonB1 primaryButton;


    public SuctionButtonB3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ew_button_common);
        mUseCommonMargin = a.getBoolean(R.styleable.ew_button_common_ew_useCommonMargin, true);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.ew_suction_button_b3);
        primaryText = a.getString(R.styleable.ew_suction_button_b3_ew_primaryText);
        secondText = a.getString(R.styleable.ew_suction_button_b3_ew_secondText);
        a.recycle();
        buildButtons();
    }

    public SuctionButtonB3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void buildButtons() {
        secondButton = new ButtonB2(getContext());
        secondButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.ew_f1));
        secondButton.setText(secondText);
        // Both children use weight 1 with WRAP_CONTENT width. In the default horizontal
        // orientation, the space left after each label's own width is shared equally between them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        addView(secondButton, layoutParams);

        primaryButton = new ButtonB1(getContext());
        primaryButton.setText(primaryText);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.ew_f1));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1f;
        // Converts 15dp to pixels by truncation: at density 2.0 the gap is 30px, and at 1.5 it is
        // 22px.
        layoutParams.leftMargin = (int) (getResources().getDisplayMetrics().density * 15F);
        addView(primaryButton, layoutParams);

        // Margins are applied on every construction, and no setter exists for this flag, so only
        // the XML attribute controls it.
        if (mUseCommonMargin) {
            WidgetMarginHelper.applyCommonMargin(this);
        }
        WidgetMarginHelper.applyMargin(this, getResources().getDimensionPixelOffset(R.dimen.ew_dp_50));
    }

    public String getPrimaryText() {
        return primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
        primaryButton.setText(primaryText);
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        secondButton.setText(secondText);
    }

    public Button getSecondButton() {
        return secondButton;
    }

    public Button getPrimaryButton() {
        return primaryButton;
    }
}
