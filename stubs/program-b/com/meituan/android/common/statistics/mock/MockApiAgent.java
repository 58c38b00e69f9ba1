// Stand-in for the analytics SDK's mock agent: whether events are also sent to a scanned mock address.
package com.meituan.android.common.statistics.mock;

import android.net.Uri;

public final class MockApiAgent {
    private static final MockApiAgent INSTANCE = new MockApiAgent();
    private volatile boolean enable;
    private volatile Uri mockUri;

    private MockApiAgent() {
    }

    public static MockApiAgent get() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Uri getMockUri() {
        return mockUri;
    }

    public void setMockUri(Uri mockUri) {
        this.mockUri = mockUri;
    }
}
