package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

/**
 * RecyclerView that logs and swallows exceptions thrown while measuring or laying out its
 * children, instead of crashing the app (the same guard as the member module's
 * MemberErpRecyclerView).
 */
public class ErpRecyclerView extends RecyclerView {

    public ErpRecyclerView(Context context) {
        super(context);
    }

    public ErpRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErpRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        try {
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e("rv", e.getMessage());
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Throwable th) {
            if (th.getMessage() != null) {
                Log.e("rv", th.getMessage());
            }
        }
    }
}
