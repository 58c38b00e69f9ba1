/*
 * A RelativeLayout that inflates a label-plus-toggle row into itself and passes check state,
 * clickability, enabling and clicks on to the inner toggle. The attribute constructor asks
 * initLayoutRes for the layout resource and then inflates it. Next it finds the root, label and
 * toggle by id and applies the CheckBoxLayout styled attributes to them. Callers attach behaviour
 * to either the row root or the toggle.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

public class CheckBoxLayout extends RelativeLayout {

    /**
     * Protected so a subclass can replace it in initLayoutRes; it must hold its final value before
     * the attribute constructor inflates it.
     */
    protected int layoutResId = R.layout.checkbox_layout;
    private TextView tvLable;
    private IconFontToggleButton checkBox;
    private View rootLayout;

    public CheckBoxLayout(Context context) {
        super(context);
    }

    public void setRootClickListener(SelectableClickListener listener) {
        rootLayout.setOnClickListener(listener);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public IconFontToggleButton getCheckBox() {
        return checkBox;
    }

    @Override
    public boolean performClick() {
        // Clicking the row also clicks the toggle, so the toggle flips and its listener runs
        // before the row's own listener does.
        checkBox.performClick();
        return super.performClick();
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    @Override
    public void setClickable(boolean clickable) {
        // The toggle gets the same value as the row, so a row that is not clickable also ignores
        // taps on the box itself.
        checkBox.setClickable(clickable);
        super.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        checkBox.setEnabled(enabled);
    }

    public void setText(CharSequence text) {
        tvLable.setText(text);
    }

    public void setCheckBoxClickListener(final View.OnClickListener listener) {
        checkBox.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);  // 埋点
            // The box (a ToggleButton) has toggled itself on the click; it is set back, since the
            // given listener toggles it (the row's performClick clicks the box again).
            checkBox.toggle();
            listener.onClick(view);
        });
    }

    /**
     * Runs before inflation; the base version keeps the default layout.
     */
    protected void initLayoutRes() {
    }

    public CheckBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Called before inflate so an override can swap layoutResId. The field initializer has
        // already run at this point, so the override's assignment is not overwritten.
        initLayoutRes();

        View.inflate(context, layoutResId, this);

        rootLayout = findViewById(R.id.rl_root);
        tvLable = (TextView) findViewById(R.id.tvLable);
        checkBox = (IconFontToggleButton) findViewById(R.id.cb);

        // attr相关设置

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxLayout);
        // Only the attributes set in the XML are visited, so any unset attribute leaves the
        // inflated view as its layout defines it.
        int count = typedArray.getIndexCount();
        int drawableWidth = 0;
        int drawableHeight = 0;
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.CheckBoxLayout_text) {
                tvLable.setText(typedArray.getString(R.styleable.CheckBoxLayout_text));
            } else if (attr == R.styleable.CheckBoxLayout_textColor) {
                tvLable.setTextColor(typedArray.getColor(R.styleable.CheckBoxLayout_textColor, 0xFFFFFFFF));
            } else if (attr == R.styleable.CheckBoxLayout_textSize) {
                tvLable.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.CheckBoxLayout_textSize, 16));
            } else if (attr == R.styleable.CheckBoxLayout_rightImageDrawable) {
                checkBox.setBackground(typedArray.getDrawable(R.styleable.CheckBoxLayout_rightImageDrawable));
            } else if (attr == R.styleable.CheckBoxLayout_drawableWidth) {
                drawableWidth = typedArray.getDimensionPixelSize(R.styleable.CheckBoxLayout_drawableWidth, 0);
            } else if (attr == R.styleable.CheckBoxLayout_drawableHeight) {
                drawableHeight = typedArray.getDimensionPixelSize(R.styleable.CheckBoxLayout_drawableHeight, 0);
            }
        }
        // The size is applied only when both dimensions are positive. For example, a width of 24px
        // with no height set leaves the toggle's layout size unchanged.
        if (drawableWidth > 0 && drawableHeight > 0) {
            ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
            lp.width = drawableWidth;
            lp.height = drawableHeight;
            checkBox.setLayoutParams(lp);
        }
        typedArray.recycle();
    }
}
