/*
 * A LinearLayout whose four constructors each call setDp after super. When
 * ToastUtil.isDensityAdjusted reports false for the context, setDp logs to TrackLogger only and
 * calls ToastUtil.adjustDensity.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;

public class CustomerLinearLayout extends LinearLayout {
    public CustomerLinearLayout(Context context) {
        super(context);
        setDp();
    }

    /**
     * Runs after the superclass constructor, so getContext() returns the context passed in; if the
     * check passes, nothing happens.
     */
    private void setDp() {
        if (!ToastUtil.isDensityAdjusted(getContext())) {
            TrackLogger.INSTANCE.trackInfoLog("CustomerLinearLayout", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
        }
    }

    public CustomerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDp();
    }

    public CustomerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDp();
    }

    /**
     * Limited to API 21 because the matching superclass constructor starts there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDp();
    }
}
