// Stand-in for the verification SDK's listener: the check passed, was cancelled, or failed.
package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

public interface YodaResponseListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
