package com.ixsalia.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view layout of the binding screens (webview_container); it works as
 * {@link SimplePosWebViewLinearLayout}.
 */
public class PosWebViewLinearLayout extends SimplePosWebViewLinearLayout {

    public PosWebViewLinearLayout(Context context) {
        super(context);
    }

    public PosWebViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
