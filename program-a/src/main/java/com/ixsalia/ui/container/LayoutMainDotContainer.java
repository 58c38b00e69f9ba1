/*
 * A FrameLayout that inflates a title-plus-dot child layout into itself and configures it from XML
 * attributes. The three constructors chain to the last one. That constructor inflates first, so
 * both TextViews exist before applyAttributes writes into them. Afterwards callers can change the
 * left title, the dot text and whether the dot shows.
 */
package com.ixsalia.ui.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;

public class LayoutMainDotContainer extends FrameLayout {
    private Context mContext;
    private TextView mTvLeft;
    private TextView dotText;

    public LayoutMainDotContainer(@NonNull Context context) {
        this(context, null);
    }

    public LayoutMainDotContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutMainDotContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        // Must run after initView, since setLeftText and setRightText dereference views that
        // initView looks up.
        applyAttributes(attrs);
    }
    //得到自定义属性
    private void applyAttributes(AttributeSet attrs) {

        // attrs is null when the one-argument constructor is used. Then every read below falls
        // back to its default: null left text, the empty string resource, a hidden dot and a
        // transparent background.
        TypedArray array = mContext.obtainStyledAttributes(attrs,R.styleable.LayoutMainDotContainer);
        String leftTextString = array.getString(R.styleable.LayoutMainDotContainer_left_text_dot);
        setLeftText(leftTextString);
        // Read as a resource id, so the attribute has to reference a string resource for its text
        // to appear.
        int rightTextString = array.getResourceId(R.styleable.LayoutMainDotContainer_right_text_dot, R.string.empty);
        setRightText(mContext.getString(rightTextString));
        boolean visible = array.getBoolean(R.styleable.LayoutMainDotContainer_layout_dot_visible, false);
        setDotVisible(visible);
        int resId = array.getResourceId(R.styleable.LayoutMainDotContainer_background_resource_dot, R.color.transparent);
        setBackgroundResource(resId);
        // Returns the TypedArray to the framework; it must not be read after this.
        array.recycle();
    }
    private void initView() {
        //界面初始化，复用子布局
        LayoutInflater.from(mContext).inflate(R.layout.pos_main_dot_retail,this);
        mTvLeft = findViewById(R.id.tv_title);
        dotText = findViewById(R.id.tv_dot);

    }

    public TextView getLeftTextView(){
        return mTvLeft;
    }

    public void setLeftText(String text){
        mTvLeft.setText(text);
    }

    public void setRightText(String text){
        dotText.setText(text);
    }

    public void setDotVisible(boolean visible){

        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        dotText.setVisibility(visible?View.VISIBLE:View.GONE);
    }


}
