/*
 * Service that shows a DualScreenPresentation on a secondary display. The display is the
 * presentation display of the MediaRouter's selected live-video route, and nothing is shown when
 * there is no such route or display. Each start command tries to show the presentation, which
 * returns early while one is already showing. Destroying the service dismisses it. Bound clients
 * get the service itself through DualScreenBinder.
 */
package com.ixsalia.print.dualscreen;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRouter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ixsalia.util.filter.ServiceLocator;

import hugo.weaving.DebugLog;

public class DualScreenService extends Service {
    DualScreenPresentation presentation = null;

    /**
     * True only when the selected live-video route has a presentation display; below API 17 it is
     * always false.
     */
    public static boolean isSecondScreenConnected(Context context) {
        return findPresentationDisplay(context) != null;
    }

    @Nullable
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static Display findPresentationDisplay(Context context) {
        // First, find presentation displays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            MediaRouter mediaRouter = (MediaRouter) ServiceLocator.getService(context, Context.MEDIA_ROUTER_SERVICE);
            MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
            if (route != null) {
                Display presentationDisplay = route.getPresentationDisplay();
                if (presentationDisplay != null) {
                    return presentationDisplay;
                }
            }
        }
        return null;
    }

    /**
     * Local binder, so clients in the same process call getService to reach this instance
     * directly.
     */
    public class DualScreenBinder extends Binder {
        public DualScreenService getService() {
            return DualScreenService.this;
        }
    }

    private final IBinder mBinder = new DualScreenBinder();

    /**
     * Null before the first successful show; after onDestroy it still returns the dismissed
     * instance.
     */
    public DualScreenPresentation getPresentation() {
        return presentation;
    }

    /**
     * 显示控制端副屏等
     */
    public void showPresentation() {
        if (null != presentation && presentation.isShowing()) {
            return;
        }
        Display display = findPresentationDisplay(this);
        // An invalid display, such as one removed after the route was chosen, shows nothing and
        // leaves any old presentation field in place.
        if (display == null || !display.isValid()) {
            return;
        }
        // Show a new content presentation on the secondary display.
        presentation = new DualScreenPresentation(this, display);
        // A service has no Activity window token, so a system-level type is needed. API 26+ allows
        // only TYPE_APPLICATION_OVERLAY, and older releases use TYPE_SYSTEM_ALERT. From API 30 the
        // presentation makes its own window context, whose type the window must keep.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // keeps the presentation's own type
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        presentation.show();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @DebugLog
    @Override
    public void onDestroy() {
        // Dismisses the window before the service ends so it is not left on the secondary display.
        if (presentation != null) {
            presentation.dismiss();
        }
        super.onDestroy();
    }

    @DebugLog
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request; a presentation that is already showing is reused rather
        // than a second window being stacked.
        showPresentation();
        return super.onStartCommand(intent, flags, startId);
    }
}
