/*
 * A plain, untitled progress dialog, centred on a transparent background. Its static helpers hand
 * show, dismiss and cancel tasks for a given Activity to ThreadUtils.runInMainThread.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.util.ThreadUtils;

import java.util.WeakHashMap;

public class ProgressDialog2 extends Dialog {

    /**
     * Maps each Activity to its dialog; because the keys are weak, the entry can be dropped once
     * the activity is collected.
     */
    static WeakHashMap<Activity, ProgressDialog2> dialogs = new WeakHashMap<>();

    public ProgressDialog2(Context context) {
        super(context);
        // requestFeature has to come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static void showProgress(Activity activity) {
        ThreadUtils.runInMainThread(new ShowProgressTask(activity));
    }

    public static void dismissProgress(Activity activity) {
        ThreadUtils.runInMainThread(new DismissProgressTask(activity));
    }

    public static void cancelProgress(Activity activity) {
        ThreadUtils.runInMainThread(new CancelProgressTask(activity));
    }


}
