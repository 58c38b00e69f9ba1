package com.ixsalia.pos.industry.weiorder;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.util.WebViewContainer;

/**
 * Opens an introduction or help page of the online store in the web view screen.
 */
public final class ShopIntroDialogHelper {

    private ShopIntroDialogHelper() {
    }

    /**
     * Shows url under the given title.
     */
    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewContainer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Shows url with no title.
     */
    public static void open(Context context, String url) {
        show(context, url, null);
    }
}
