// Stand-in for the sign-in SDK's AccountGlobal: where the host app sets the callback its login form reports to.
package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;

public enum AccountGlobal {
    INSTANCE;

    public void initLoginCallback(EPassportSDK.ILoginCallback callback) {
        EPassportSDK.getInstance().setLoginCallback(callback);
    }
}
