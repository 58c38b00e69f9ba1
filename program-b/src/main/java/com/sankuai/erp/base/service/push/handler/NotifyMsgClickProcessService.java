/*
 * Service started by a tapped push notification. It opens the page named by the url extra through
 * RouterFacade. When the app is in the foreground it routes straight to the url. Otherwise it
 * builds a back stack of the main screen plus the target page and starts both together.
 */
package com.sankuai.erp.base.service.push.handler;

import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;

public class NotifyMsgClickProcessService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotifyMsgClickProcessService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a02e9204cfd9e7c5af1dce45f1c5bee", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a02e9204cfd9e7c5af1dce45f1c5bee", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "d0a6ad51ee6e9a26e1dc6fa0c8a52da0", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, "d0a6ad51ee6e9a26e1dc6fa0c8a52da0", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The system may deliver a null intent, and then nothing is opened.
        if (intent != null) {
            String mUrl = intent.getStringExtra("url");
            // Either foreground check is enough to route directly within the current task, with
            // the router's interceptors still applied.
            if (AppUtils.isProcessForeground() || AppUtils.isAppInForeground()) {
                RouterFacade.buildRouter(mUrl, this).go(this);
            } else {
                // From the background, the main screen is stacked under the target, so Back from
                // the target lands on the main screen instead of leaving the app. Both routes skip
                // interceptors.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(AppUtils.getApplication());
                stackBuilder.addNextIntentWithParentStack(RouterFacade.buildRouter("/retail/business/MainActivity", this).skipInterceptors().getIntent(this));
                stackBuilder.addNextIntentWithParentStack(RouterFacade.buildRouter(mUrl, this).skipInterceptors().getIntent(this));
                stackBuilder.startActivities();
            }
        }
        // 2 is START_NOT_STICKY, so the system does not restart this service after killing it.
        return 2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service works only as a started service.
        return null;
    }
}
