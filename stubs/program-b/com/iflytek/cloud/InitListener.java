// Stand-in for the iFlytek MSC InitListener: told when the engine is ready (code 0) or failed.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
