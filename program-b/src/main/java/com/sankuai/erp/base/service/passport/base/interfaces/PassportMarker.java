package com.sankuai.erp.base.service.passport.base.interfaces;

/**
 * Passport 一些Hook接口
 */
public interface PassportMarker {
}
