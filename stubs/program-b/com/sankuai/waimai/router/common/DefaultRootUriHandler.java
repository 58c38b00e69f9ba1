// Stand-in for the URI router's default root handler: on first use it loads the generated route
// tables (IUriAnnotationInit classes in com.sankuai.waimai.router.generated) into its
// UriAnnotationHandler and routes each request through it.
package com.sankuai.waimai.router.common;

import android.content.Context;

import com.sankuai.waimai.router.GeneratedTables;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

public class DefaultRootUriHandler extends RootUriHandler {
    private final UriAnnotationHandler annotationHandler = new UriAnnotationHandler();
    private boolean loaded;

    public DefaultRootUriHandler(Context context) {
        super(context);
    }

    public UriAnnotationHandler getUriAnnotationHandler() {
        return annotationHandler;
    }

    @Override
    public synchronized void lazyInit() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<IUriAnnotationInit> tables = GeneratedTables.load(getContext(), IUriAnnotationInit.class);
        for (IUriAnnotationInit table : tables) {
            table.init(annotationHandler);
        }
        Debugger.i("router: %d route tables loaded", tables.size());
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        annotationHandler.handle(request, callback);
    }
}
