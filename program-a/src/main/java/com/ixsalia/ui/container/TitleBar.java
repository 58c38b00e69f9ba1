/*
 * Looks up the views of the custom title layout and keeps them in public fields for callers to
 * fill or hide. fromWindow() installs pos_title as the window's custom title and then searches the
 * whole decor view.
 */
package com.ixsalia.ui.container;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

public final class TitleBar {

    public static final int TITLE_LAYOUT = R.layout.pos_title;

    public static final class TitleBackHolder {
        public LinearLayout root;

        public TextView titleText;

        /**
         * The title_back view must be a LinearLayout, or this cast throws ClassCastException.
         */
        public TitleBackHolder(View rootView) {
            root = (LinearLayout) rootView;
            titleText = (TextView) rootView.findViewById(R.id.title_text);
        }
    }

    public TitleBackHolder back;

    public FrameLayout centerContainer;
    public FrameLayout leftContainer;

    public TextView rightText;
    public LinearLayout rightContainer;

    public View divider;

    /**
     * Each lookup returns null when its id is not in rootView, and that null is stored as is.
     */
    public TitleBar(View rootView) {
        back = new TitleBackHolder(rootView.findViewById(R.id.title_back));

        centerContainer = (FrameLayout) rootView.findViewById(R.id.title_center_customize);

        leftContainer = (FrameLayout) rootView.findViewById(R.id.title_left_customize);

        rightText = (TextView) rootView.findViewById(R.id.title_right_text);
        rightContainer = (LinearLayout) rootView.findViewById(R.id.title_right_customize);

        divider = rootView.findViewById(R.id.line_h);
    }

    public static TitleBar fromWindow(Window window) {
        // Window.setFeatureInt for FEATURE_CUSTOM_TITLE only works after
        // requestWindowFeature(FEATURE_CUSTOM_TITLE) on the same window. The title then sits
        // inside the decor view searched below.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, TITLE_LAYOUT);

        return new TitleBar(window.getDecorView());
    }
}
