/*
 * Looks up a system service by name and casts it, unchecked, to whatever type the caller assigns
 * it to.
 */
package com.ixsalia.util.filter;

import android.content.Context;

public class ServiceLocator {
    public static <T> T getService(Context context, String serviceName) {
        return (T) context.getSystemService(serviceName);
    }
}
