/*
 * Custom FrameLayout for a row with left text, right text and a trailing arrow view, configured
 * from LayoutContainer XML attributes. The constructor inflates the layout in initView first.
 * initAttributes then sets both texts, applies the margin_view_left and margin_view_right
 * dimensions through new RelativeLayout params, logs each margin and sets the background. The
 * margin setters can also be called later to move the left text or the arrow.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.log.AppLogger;

public class LayoutLeftTextRightTextWithArrow extends FrameLayout {

    private Context mContext;
    private TextView mTvLeft;
    private TextView rightText;
    private View arrowView;

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightTextWithArrow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);

        setLeftText(array.getString(R.styleable.LayoutContainer_left_text));
        setRightText(array.getString(R.styleable.LayoutContainer_right_text));
        // getDimension returns pixels as a float and defaults to 0; the int cast truncates, so
        // 12.7 px becomes a 12 px margin.
        float leftMArgin = array.getDimension(R.styleable.LayoutContainer_margin_view_left, 0);
        AppLogger.INSTANCE.logObject("LayoutLeftText", "leftMargin" + leftMArgin);
        setLeftMargin((int) leftMArgin);

        float rightMargin = array.getDimension(R.styleable.LayoutContainer_margin_view_right, 0);
        AppLogger.INSTANCE.logObject("LayoutLeftText", "rightMargin" + rightMargin);
        setRightMargin((int) rightMargin);
        // Falls back to the pos_round_sixteenth_state_item_background_retail drawable when no
        // background_resource attribute is set.
        setBackgroundResource(array.getResourceId
                (R.styleable.LayoutContainer_background_resource,
                        R.drawable.pos_round_sixteenth_state_item_background_retail));
        array.recycle();
        
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_text_with_arrow, this);
        mTvLeft = findViewById(R.id.item_layout_tv_left);
        rightText = findViewById(R.id.item_layout_tv_center);
        arrowView = findViewById(R.id.item_layout_iv_right);
    }

    public void setLeftText(String res) {
        mTvLeft.setText(res);
    }

    public void setRightText(String res) {
        rightText.setText(res);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setLeftMargin(int leftMargin) {
        // getLayoutParams is typed as ViewGroup.LayoutParams, so this constructor copies only the
        // width and height. Any XML rules are dropped, and every margin except the left one
        // becomes 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTvLeft.getLayoutParams());
        params.setMargins(leftMargin, 0, 0, 0);
        mTvLeft.setLayoutParams(params);
    }

    public void setRightMargin(int rightMargin) {
        // The rules are lost in this copy for the same reason, so the arrow's ALIGN_PARENT_RIGHT
        // and CENTER_VERTICAL rules are added back here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(arrowView.getLayoutParams());
        params.setMargins(0, 0, rightMargin, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowView.setLayoutParams(params);
    }
}
