package com.ixsalia.mobileopentable;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ixsalia.basic.RootApplication;

/**
 * Keeps the phone screens in the application's activity list, as ActivityRoot does for the till's
 * screens: listed when created, taken off when destroyed.
 */
final class ActivityHelper {

    private ActivityHelper() {
    }

    static void onActivityCreated(final AppCompatActivity activity) {
        RootApplication.activityStack.add(activity);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    RootApplication.activityStack.remove(activity);
                }
            }
        });
    }
}
