/*
 * Base activity that hides the title bar, locks the screen to portrait and registers itself with
 * ActivityHelper during creation; subclasses get this setup by calling super.onCreate.
 */
package com.ixsalia.mobileopentable;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

public class MobileActivityRoot extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before any content view is set, so it is done
        // here, ahead of a subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation();
        ActivityHelper.onActivityCreated(getActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void setContentViewSetNoTitle(@LayoutRes int layoutResID) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    public void setRequestedOrientation() {
        // Sensor portrait exists from API level 9 on and allows upright or upside-down portrait;
        // older levels fall back to fixed portrait.
        if (Build.VERSION.SDK_INT >= 9) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    public MobileActivityRoot getActivity() {
        return this;
    }
}
