package com.sankuai.erp.base.service.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The service module's layouts name this class; it is the member module's RegExpEditText (an input
 * that accepts only text matching its regular expression) under the service package.
 */
public class RegExpEditText extends com.sankuai.erp.retail.member.ui.widget.RegExpEditText {

    public RegExpEditText(Context context) {
        super(context);
    }

    public RegExpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegExpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
