/*
 * Applies backgrounds to the children of one LinearLayout by their position. A ChildStyle, built
 * through ChildStyleBuilder, holds the drawables and default layout params. Every add method
 * inserts the view and then restyles all children, so each child's background follows its current
 * position. Removing views does not restyle.
 */
package com.ixsalia.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 功能描述：管理LinearLayout布局里的子View的样式（背景、边距等）
 */
public class ChildBackgroundManager {
    private final LinearLayout container;
    private final ChildStyle config;

    /**
     * Holds one style set whose fields are final once built. Any drawable left null means children
     * in that position keep whatever background they already have.
     */
    public static class ChildStyle {
        public final Drawable singleBackground;
        public final Drawable firstBackground;
        public final Drawable lastBackground;
        public final Drawable background;
        public final int spacing;
        public final LinearLayout.LayoutParams layoutParams;

        /**
         * Copies the builder's fields, so later builder calls do not change an already built
         * style.
         */
        private ChildStyle(ChildStyleBuilder parms) {
            singleBackground = parms.singleBackground;
            firstBackground = parms.firstBackground;
            lastBackground = parms.lastBackground;
            background = parms.background;
            spacing = parms.spacing;
            layoutParams = parms.layoutParams;
        }

        /**
         * Setters return the builder so calls can be chained before build(). Fields never set stay
         * null, or 0 for spacing.
         */
        public static class ChildStyleBuilder {
            private Drawable singleBackground;
            private Drawable firstBackground;
            private Drawable lastBackground;
            private Drawable background;
            private int spacing;
            private LinearLayout.LayoutParams layoutParams;
            public ChildStyleBuilder setSingleBackground(Drawable singleBackground) {
                this.singleBackground = singleBackground;
                return this;
            }

            public ChildStyleBuilder setFirstBackground(Drawable firstBackground) {
                this.firstBackground = firstBackground;
                return this;
            }

            public ChildStyleBuilder setLastBackground(Drawable lastBackground) {
                this.lastBackground = lastBackground;
                return this;
            }

            public ChildStyleBuilder setBackground2(Drawable background) {
                this.background = background;
                return this;
            }

            public ChildStyleBuilder setSpacing(int spacing) {
                this.spacing = spacing;
                return this;
            }

            public ChildStyleBuilder setLayoutParams(LinearLayout.LayoutParams layoutParams) {
                this.layoutParams = layoutParams;
                return this;
            }

            public ChildStyle build() {
                return new ChildStyle(this);
            }
        }
    }


    /**
     * Only container is checked. addView and updateBackgrounds dereference config, so callers must
     * pass a style.
     */
    public ChildBackgroundManager(LinearLayout container, ChildStyle config) {
        if (container == null) {
            throw new NullPointerException("container cannot be null");
        }
        this.container = container;
        this.config = config;
    }

    /**
     * Restyles every child, whatever index is passed. With three children, child 0 gets
     * firstBackground, child 1 gets background and child 2 gets lastBackground. Adding a fourth
     * moves child 2 to background and gives child 3 lastBackground.
     */
    private void updateBackgrounds(int index) {
        int count = getChildCount();
        // A lone child counts as both first and last, so it gets singleBackground instead.
        if (count == 1) {
            if (config.singleBackground != null) {
                // A new Drawable is made from the shared constant state for each child, so views
                // do not share one Drawable instance with its bounds and callback.
                getView(0).setBackground(config.singleBackground.getConstantState().newDrawable());
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    if (config.firstBackground != null) {
                        getView(i).setBackground(config.firstBackground.getConstantState().newDrawable());
                    }
                } else if (i == count - 1) {
                    if (config.lastBackground != null) {
                        getView(i).setBackground(config.lastBackground.getConstantState().newDrawable());
                    }
                } else {
                    if (config.background != null) {
                        getView(i).setBackground(config.background.getConstantState().newDrawable());
                    }
                }
            }
        }
    }

    public int getChildCount() {
        return container.getChildCount();
    }

    public void removeAll() {
        container.removeAllViews();
    }

    /**
     * The passed layoutParams are used only when appending to a non-empty container. Otherwise the
     * view is added with the style's default params and the argument is ignored.
     */
    public void addViewOrAppend(final View view, LinearLayout.LayoutParams layoutParams, boolean append) {
        if (append && getChildCount() > 0) {
            addViewWithParams(view, layoutParams);
        } else {
            addView(view);
        }
    }

    public void addView(final View view) {
        LinearLayout.LayoutParams layoutParams1 = config.layoutParams;
        if (layoutParams1 != null) {
            container.addView(view, layoutParams1);
        } else {
            container.addView(view);
        }
        // The new child can change which child is last, so backgrounds are reapplied after the
        // insert.
        updateBackgrounds(getChildCount() - 1);
    }

    public View getView(int index) {
        return container.getChildAt(index);
    }

    /**
     * Uses the caller's params instead of the style's, but styles children the same way as
     * addView.
     */
    public void addViewWithParams(final View view, LinearLayout.LayoutParams layoutParams) {
        container.addView(view, layoutParams);
        updateBackgrounds(getChildCount() - 1);
    }
}
