// Stand-in for the web container's title-bar settings: background, back and close icons, the
// shadow height and the title bar view to use.
package com.dianping.titans.ui;

import android.graphics.drawable.Drawable;

import com.dianping.titans.widget.BaseTitleBar;

public class TitleBarParams {
    public Drawable background;
    public int backIconRes;
    public int closeIconRes;
    public int shadowHeight;
    public BaseTitleBar titleBar;

    public TitleBarParams setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public TitleBarParams setBackIconRes(int resId) {
        this.backIconRes = resId;
        return this;
    }

    public TitleBarParams setCloseIconRes(int resId) {
        this.closeIconRes = resId;
        return this;
    }

    public TitleBarParams setShadowHeight(int px) {
        this.shadowHeight = px;
        return this;
    }

    public TitleBarParams setTitleBar(BaseTitleBar titleBar) {
        this.titleBar = titleBar;
        return this;
    }
}
