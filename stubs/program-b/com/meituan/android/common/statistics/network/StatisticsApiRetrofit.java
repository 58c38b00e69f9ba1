// Stand-in for the analytics SDK's network entry: the call factory events are sent with.
package com.meituan.android.common.statistics.network;

import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class StatisticsApiRetrofit {
    private static volatile RawCall.Factory callFactory;

    private StatisticsApiRetrofit() {
    }

    public static void setCallFactory(RawCall.Factory factory) {
        callFactory = factory;
    }

    public static RawCall.Factory getCallFactory() {
        return callFactory;
    }
}
