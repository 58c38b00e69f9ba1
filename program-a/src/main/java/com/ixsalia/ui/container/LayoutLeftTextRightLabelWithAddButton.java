/*
 * Custom FrameLayout for a row with left text, a centre text on a background view and a right
 * icon, whose clicks go to separate listener classes that each receive this layout. The
 * constructor runs initView to inflate and wire the views before initAttributes reads left_text
 * and center_text, so the text views exist when they are set. dismissCenterBg hides the centre
 * background and reports a pair of zeros to the registered OnAddListener, if there is one.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

public class LayoutLeftTextRightLabelWithAddButton extends FrameLayout {

    private ImageView rightIcon;
    private TextView mTvLeft;
    private TextView centerText;
    View centerBg;

    Context mContext;

    /**
     * Optional; while it is null, dismissCenterBg only hides the background.
     */
    OnAddListener mCallback;

    /**
     * Receives a pair of Double values; the only call in this class passes (0.0, 0.0).
     */
    public interface OnAddListener {
        void onAdd(Pair<Double, Double> valueVolume);
    }

    public void setOnAddListener(OnAddListener listener) {
        mCallback = listener;
    }

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context) {
        this(context, null);
    }

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutLeftTextRightLabelWithAddButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initAttributes(attrs);
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_left_text_right_label_with_add_button, this);
        mTvLeft = findViewById(R.id.item_layout_tv_left);
        rightIcon = findViewById(R.id.item_layout_tv_right);
        centerText = findViewById(R.id.item_layout_tv_center);

        // The item_layout_iv_right view is looked up only to attach a click listener and is not
        // kept in a field.
        View centerView = findViewById(R.id.item_layout_iv_right);
        this.centerBg = findViewById(R.id.item_center_tv_bg);
        centerView.setOnClickListener(new DiscountCodeClickListener(this));
        rightIcon.setOnClickListener(new ClearDiscountClickListener(this));
        centerBg.setOnClickListener(new TrackOnlyClickListener(this));
    }

    public void dismissCenterBg(){
        centerBg.setVisibility(GONE);
        if (mCallback != null) {
            mCallback.onAdd(new Pair<>(0d, 0d));
        }
    }
    private void initAttributes(AttributeSet attrs) {
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LayoutContainer);
        setLeftText(array.getString(R.styleable.LayoutContainer_left_text));
        setCenterText(array.getString(R.styleable.LayoutContainer_center_text));
        array.recycle();
    }

    /**
     * Package-private and final, so classes in this package can set the centre text but subclasses
     * cannot override how it is set.
     */
    final void setCenterText(CharSequence text) {
        centerText.setText(text);
    }

    private void setLeftText(String res) {
        mTvLeft.setText(res);
    }

}
