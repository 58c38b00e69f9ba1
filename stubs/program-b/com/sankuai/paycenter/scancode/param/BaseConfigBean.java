// Stand-in for the pay SDK's BaseConfigBean: build and user information given to the SDK at init.
package com.sankuai.paycenter.scancode.param;

public class BaseConfigBean {
    public BuildInfoBean mBuildInfoBean;
    public UserInfoBean mUserInfoBean;
}
