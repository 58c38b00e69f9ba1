// Stand-in for the business-monitoring SDK's environment: who and where the events come from.
package com.meituan.android.common.sniffer;

public interface IEnvGetter {
    String getUserId();

    String getCityId();
}
