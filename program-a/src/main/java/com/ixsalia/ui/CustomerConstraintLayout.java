/*
 * A ConstraintLayout whose every constructor calls setDp after the superclass one. When
 * ToastUtil.isDensityAdjusted reports false for the context, setDp logs to AppLogger and
 * TrackLogger and calls ToastUtil.adjustDensity.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class CustomerConstraintLayout extends ConstraintLayout {
    public CustomerConstraintLayout(@NonNull Context context) {
        super(context);
        setDp();
    }

    /**
     * Called after super so that getContext() already returns the context passed in; when the
     * check reports true, nothing is logged or changed.
     */
    private void setDp() {
        if (!ToastUtil.isDensityAdjusted(getContext())) {
            AppLogger.INSTANCE.logObject("CustomerConstraintLayout", "重新修改尺寸");
            TrackLogger.INSTANCE.trackInfoLog("CustomerConstraintLayout", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
        }
    }

    public CustomerConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDp();
    }

    public CustomerConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDp();
    }
}
