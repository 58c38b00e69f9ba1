// Stand-in for the web container's factory: a new container for a fragment or an activity.
package com.sankuai.meituan.android.knb;

public final class KNBWebCompactFactory {
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_FRAGMENT = 1;

    private KNBWebCompactFactory() {
    }

    public static KNBWebCompact getKNBCompact(int type) {
        return new KNBWebCompact(type);
    }
}
