/*
 * Shows the page position as a row of dot images inside an inflated LinearLayout. newInstance must
 * run first, because it stores the context and the container that initialize uses. initialize then
 * creates one grey dot per page and selects page 0. setSelectedPage repaints every dot so that
 * only the current one is white.
 */
package com.ixsalia.intro.appintro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.List;

class DotPageIndicator implements PageIndicator {

    /**
     * Number of dots created by the last initialize call; it bounds the loop in setSelectedPage.
     */
    private int pageCount;
    private List<ImageView> indicatorViews;
    private LinearLayout indicatorContainer;
    private Context mContext;

    @Override
    public void setSelectedPage(int currentPage) {
        // A currentPage outside 0..pageCount-1 matches no index, so every dot is drawn grey and
        // nothing throws.
        for (int i = 0; i < pageCount; i++) {
            int drawableId;
            if (i == currentPage) {
                drawableId = R.drawable.indicator_dot_white;
            } else {
                drawableId = R.drawable.indicator_dot_grey;
            }

            // Fetches a new drawable for each dot on every call, so no dot shares a drawable
            // object held by another dot.
            Drawable drawable = DrawableUtils.getDrawable(mContext, drawableId);

            indicatorViews.get(i).setImageDrawable(drawable);
        }
    }

    @Override
    public void initialize(int count) {
        indicatorViews = new ArrayList<>();
        // Create all page indicators and add them to the container layout
        pageCount = count;
        for (int i = 0; i < count; i++) {
            ImageView indicatorView = new ImageView(mContext);

            // Every dot starts grey; the setSelectedPage(0) call at the end whitens the first one.
            Drawable drawable = DrawableUtils.getDrawable(mContext, R.drawable.indicator_dot_grey);

            indicatorView.setImageDrawable(drawable);

            // Each dot keeps the natural size of its drawable inside the container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            indicatorContainer.addView(indicatorView, params);
            indicatorViews.add(indicatorView);
        }

        // Select the first page in the indicator
        setSelectedPage(0);
    }

    @Override
    public View newInstance(@NonNull Context context) {
        mContext = context;
        // Inflated without a parent, so the caller must add the returned view to its own layout.
        indicatorContainer = (LinearLayout) View.inflate(context, R.layout.default_indicator, null);
        return indicatorContainer;
    }
}
