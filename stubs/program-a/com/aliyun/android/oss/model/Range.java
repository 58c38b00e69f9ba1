// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): a byte range, written "start-end".
package com.aliyun.android.oss.model;

public class Range<T extends Number> {
    private final T start;
    private final T end;

    public Range(T start, T end) {
        this.start = start;
        this.end = end;
    }

    public T getStart() {
        return start;
    }

    public T getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return (start == null ? "" : start.toString()) + "-" + (end == null ? "" : end.toString());
    }
}
