package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The member module's title bar: the service module's MTTitleBar, with clicks reported to a
 * {@link Delegate} (the member pages' callback names).
 */
public class MTTitleBar extends com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar {

    /**
     * Receives the clicks on the title bar's four parts.
     */
    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }

    public MTTitleBar(Context context) {
        super(context);
    }

    public MTTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null delegate turns the clicks off.
     */
    public void setDelegate(final Delegate delegate) {
        if (delegate == null) {
            setClickListener(null);
            return;
        }
        setClickListener(new TitleBarListener() {
            @Override
            public void onLeftClick() {
                delegate.onClickLeftCtv();
            }

            @Override
            public void onTitleClick() {
                delegate.onClickTitleCtv();
            }

            @Override
            public void onRightClick() {
                delegate.onClickRightCtv();
            }

            @Override
            public void onRightSecondaryClick() {
                delegate.onClickRightSecondaryCtv();
            }
        });
    }
}
