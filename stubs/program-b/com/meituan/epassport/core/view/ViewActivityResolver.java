// Stand-in for the sign-in SDK's ViewActivityResolver: the FragmentActivity a view lives in.
package com.meituan.epassport.core.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class ViewActivityResolver {
    private ViewActivityResolver() {
    }

    public static FragmentActivity fromView(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
