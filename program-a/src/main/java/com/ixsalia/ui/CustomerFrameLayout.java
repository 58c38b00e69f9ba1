/*
 * A FrameLayout whose four constructors each call setDp after super. setDp calls
 * ToastUtil.adjustDensity for the view's context, with a log line to AppLogger and TrackLogger,
 * only when ToastUtil.isDensityAdjusted reports false.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class CustomerFrameLayout extends FrameLayout {
    public CustomerFrameLayout(@NonNull Context context) {
        super(context);
        setDp();
    }

    /**
     * getContext() is valid here because the superclass constructor has already stored the
     * context; when the check passes, the method does nothing.
     */
    private void setDp() {
        if (!ToastUtil.isDensityAdjusted(getContext())) {
            AppLogger.INSTANCE.logObject("CustomerFrameLayout", "重新修改尺寸");
            TrackLogger.INSTANCE.trackInfoLog("CustomerFrameLayout", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
        }
    }

    public CustomerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setDp();
    }

    public CustomerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDp();
    }

    /**
     * The four-argument superclass constructor exists from API 21, so this one is limited to that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDp();
    }
}
