/*
 * Empty interface that WechatAutoActivity implements and hands to WechatAutoPresenter.
 */
package com.ixsalia.pos.industry.weiorder.auth;

public interface WechatAutoView {

}
