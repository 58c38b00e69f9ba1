/*
 * Help screen that shows a fixed layout under the custom title bar, titled as service platform
 * help with the title's right view hidden.
 */
package com.ixsalia.pos.help;

import android.os.Bundle;

import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;

public class HelpActivityOfJindou extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewSetCustomTitle(R.layout.help_activity_jindou);
        setTitleTextViewHideRightView(R.string.service_platform_help);
    }
}
