package com.sankuai.erp.xpush.net.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;

/**
 * <p>
 * 内部接口拦截器接口定义
 *
 */

public interface XpushInterceptor extends Interceptor {



}
