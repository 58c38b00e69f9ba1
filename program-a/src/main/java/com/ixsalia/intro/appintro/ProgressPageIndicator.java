/*
 * Shows the page position as a ProgressBar whose maximum is the page count. newInstance must
 * inflate the bar before initialize or setSelectedPage is called.
 */
package com.ixsalia.intro.appintro;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.ixsalia.infrastructure.R;

/**
 * Use the ProgressBar to indicate the current progress of page slides.
 */

public class ProgressPageIndicator implements PageIndicator {
    private ProgressBar progressBar;

    @Override
    public void setSelectedPage(int currentPage) {
        // Pages are zero-based but progress is one-based, so with 4 pages, page 0 shows 1 of 4 and
        // the last page, 3, fills the bar at 4 of 4.
        progressBar.setProgress(currentPage + 1);
    }

    @Override
    public void initialize(int count) {
        progressBar.setMax(count);
        setSelectedPage(0);
    }

    @Override
    public View newInstance(@NonNull Context context) {
        progressBar = (ProgressBar) View.inflate(context, R.layout.progress_indicator, null);
        return progressBar;
    }
}
