package com.ixsalia.support.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A click that goes through only when canConfirm allows it; onConfirmed then carries it out. Both
 * get the same intent, which canConfirm may fill for onConfirmed.
 */
public abstract class ConditionalClickListener implements View.OnClickListener {
    protected final Activity activity;

    public ConditionalClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent positiveIntent = new Intent();
        if (canConfirm(positiveIntent)) {
            onConfirmed(positiveIntent);
        }
    }

    /**
     * True lets the click go on to onConfirmed.
     */
    protected boolean canConfirm(Intent positiveIntent) {
        return true;
    }

    protected void onConfirmed(Intent positiveIntent) {
    }
}
