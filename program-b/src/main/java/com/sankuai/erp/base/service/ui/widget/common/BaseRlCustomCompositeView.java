package com.sankuai.erp.base.service.ui.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Template for RelativeLayout composites (the same scheme as the member module's
 * BaseRlCustomCompositeView): the three-argument constructor inflates getLayoutId() into this
 * view, looks up the children, applies the XML attributes listed by getAttrs() one by one and
 * then wires the listeners.
 */
public abstract class BaseRlCustomCompositeView extends RelativeLayout {

    public BaseRlCustomCompositeView(Context context) {
        this(context, null);
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        initViews();
        applyAttributes(context, attrs);
        bindListeners();
    }

    public abstract int getLayoutId();

    /**
     * Finds the children; runs right after inflation.
     */
    public abstract void initViews();

    /**
     * Sets the listeners; runs after the attributes are applied.
     */
    public abstract void bindListeners();

    /**
     * The styleable whose attributes applyAttribute receives; none by default.
     */
    public int[] getAttrs() {
        return new int[0];
    }

    /**
     * Called once for each attribute of getAttrs() that the XML sets.
     */
    public void applyAttribute(int index, TypedArray typedArray) {
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        int[] styleable = getAttrs();
        if (attrs == null || styleable == null || styleable.length == 0) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            applyAttribute(a.getIndex(i), a);
        }
        a.recycle();
    }

    @SuppressWarnings("unchecked")
    public <VT extends View> VT findView(int id) {
        return (VT) findViewById(id);
    }
}
