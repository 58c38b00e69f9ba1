/*
 * Wraps a delegate click listener: each click is tracked, may replace the text label with the
 * progress spinner, and is then forwarded to the delegate.
 */
package com.ixsalia.ui;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.track.util.TrackViewHelper;

class ProgressClickListenerB implements View.OnClickListener {
    final ActivityRoot root;
    final boolean showProgress;
    final ProgressBarCircularIndeterminate progressBar;
    final TextView textView;
    final View.OnClickListener delegate;

    ProgressClickListenerB(ActivityRoot root, boolean showProgress, ProgressBarCircularIndeterminate progressBar, TextView textView, View.OnClickListener delegate) {
        this.root = root;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        this.textView = textView;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (showProgress) {
            if (null != progressBar) {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not
                // shift. This needs a non-null textView whenever progressBar is set.
                textView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        delegate.onClick(v);
    }
}
