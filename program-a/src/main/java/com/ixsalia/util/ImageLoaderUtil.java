package com.ixsalia.util;

import android.widget.ImageView;

import b.e.a.b.a_2;
import b.e.a.b.g;

import com.ixsalia.infrastructure.R;
import com.nostra13.universalimageloader.core.b.b_2;
import com.nostra13.universalimageloader.core.b.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

public class ImageLoaderUtil {
    private static d_2.a_2 displayOptionsBuilder;

    private static d_2 createDisplayOptions(final int i) {
        // Created once and shared by every call, so the fixed drawables and flags are set only the
        // first time.
        if (displayOptionsBuilder == null) {
            displayOptionsBuilder = new d_2.a_2()
                    .ck(R.drawable.loading_07)
                    .ak(R.drawable.cancel_sale_reaturn)
                    .bk(R.drawable.cancel_sale_reaturn)
                    .xj(true)
                    .yj(true)
                    .zj(true)
                    .a(new b_2(100));
        }
        // Each call reapplies its own i to the shared builder before build, so the value from a
        // previous call is overwritten.
        return displayOptionsBuilder.a(new c_2(i)).build();
    }

    /**
     * Returns false if either step throws; true means both calls finished without an exception.
     */
    public static boolean cacheImage(String imageUrl) {
        try {
            g.a(imageUrl, e_2.getInstance().NS());
            a_2.a(imageUrl, e_2.getInstance().Vc());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void displayImage(String uri, ImageView imageView, com.nostra13.universalimageloader.core.d.a_2 loadingListener, final int i) {

        // A null listener selects the overload that takes no listener.
        if (loadingListener != null)
            e_2.getInstance().a(uri, imageView, createDisplayOptions(i), loadingListener);
        else
            e_2.getInstance().a(uri, imageView, createDisplayOptions(i));
    }
}
