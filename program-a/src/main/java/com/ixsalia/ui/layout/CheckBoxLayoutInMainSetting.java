/*
 * The same check-box row as its parent, except that initLayoutRes switches to the main-setting
 * layout before the parent constructor inflates it.
 */
package com.ixsalia.ui.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsalia.infrastructure.R;

public class CheckBoxLayoutInMainSetting extends CheckBoxLayout {

    public CheckBoxLayoutInMainSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initLayoutRes() {
        super.initLayoutRes();

        layoutResId = R.layout.checkbox_layout_in_mainsetting;
    }
}
