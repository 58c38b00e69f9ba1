/*
 * A RelativeLayout whose four constructors each call setDp after super. setDp checks
 * ToastUtil.isDensityAdjusted for the view's context and, only when it reports false, writes the
 * same message to AppLogger and TrackLogger and then calls ToastUtil.adjustDensity.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

public class CustomerRelativeLayout extends RelativeLayout {

    /**
     * This constructor calls setDp, like the others, so instances created from code get the density check.
     */
    public CustomerRelativeLayout(Context context) {
        super(context);
        setDp();
    }

    /**
     * getContext() already holds the constructor's context here because the superclass constructor
     * has run; nothing is logged once the check passes.
     */
    private void setDp() {

        if (!ToastUtil.isDensityAdjusted(getContext())) {
            AppLogger.INSTANCE.logObject("CustomerRelativeLayout", "重新修改尺寸");
            TrackLogger.INSTANCE.trackInfoLog("CustomerRelativeLayout", "重新修改尺寸");
            ToastUtil.adjustDensity(getContext());
        }
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDp();
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDp();
    }

    /**
     * The four-argument superclass constructor is API 21 and up, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDp();
    }
}
