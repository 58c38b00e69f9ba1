// Stand-in for the pay SDK's UserInfoBean: the shop (poi) and login token requests are made for.
package com.sankuai.paycenter.scancode.param;

public class UserInfoBean {
    public String mPoiId;
    public String mLoginToken;
}
