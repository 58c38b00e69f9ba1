// Stand-in for the old Aliyun OSS Android SDK (com.aliyun.android, not served by any registry;
// the served com.aliyun.dpa:oss-android-sdk has another API): the error the OSS service answered
// (unchecked: the request classes catch it around calls that declare nothing).
package com.aliyun.android.oss;

import com.aliyun.android.oss.model.ErrorResult;

public class OSSException extends RuntimeException {

    private final ErrorResult errorResult;

    public OSSException(ErrorResult errorResult) {
        super(errorResult == null ? null : errorResult.getMessage());
        this.errorResult = errorResult;
    }

    public String getErrorCode() {
        return errorResult == null ? null : errorResult.getCode();
    }

    public ErrorResult getErrorResult() {
        return errorResult;
    }
}
