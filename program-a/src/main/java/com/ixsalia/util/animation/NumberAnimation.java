package com.ixsalia.util.animation;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Counts toward a target one unit per frame, reporting each value to the listener.
 */
public class NumberAnimation extends Animation {

    int stepSize;
    int from;
    int to;
    ValueListener listener;

    public NumberAnimation(@NonNull ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Makes the textView animate TO the newValue
     *
     * @param oldValue    The value to start from
     * @param newValue    The value needed to set
     * @param shownValue  TextView to use, that will show the animation
     */
    public void animateValue(int oldValue, int newValue, TextView shownValue) {

        /// Initialize the textView with the oldValue
        listener.onValueChanged(oldValue);
        from = oldValue;
        to = newValue;
        // Only the sign is read, to choose the counting direction.
        stepSize = newValue - oldValue;
        this.setDuration(50); // in ms
        shownValue.startAnimation(this);
    }

    /**
     * Overrided applyTransformation to apply the transformation.
     * You may alter the functionality from "from --> to" to your own
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Each frame moves from by one regardless of elapsed time, so a gap wider than the frame
        // count is closed by the jump below.
        if(interpolatedTime < 1.f){

            if(from != to){

                if(stepSize > 0){
                    from++;
                } else{
                    from--;
                }

                listener.onValueChanged(from);
            }
        }else{

            // The final frame reports the target unless counting already reached it; from itself
            // is left where counting stopped.
            if(from != to){
                listener.onValueChanged(to);
            }
        }
        Log.d("applyTransformation", "to " + to + " from " + from + " interpolatedTime " + interpolatedTime);
    }

    /**
     * An interface to communicate with main class
     */
    public interface ValueListener {
        void onValueChanged(int value);
    }
}
