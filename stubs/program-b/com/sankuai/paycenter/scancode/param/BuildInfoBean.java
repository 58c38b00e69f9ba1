// Stand-in for the pay SDK's BuildInfoBean: the app id, OS type and pay host the SDK talks to.
package com.sankuai.paycenter.scancode.param;

public class BuildInfoBean {
    public String mAppId;
    public String mOSType;
    public String mUrl;
}
