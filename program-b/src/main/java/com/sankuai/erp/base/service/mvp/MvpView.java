package com.sankuai.erp.base.service.mvp;

/**
 * MVP中View的根接口，具体页面的View接口都继承它
 */
public interface MvpView {
}
