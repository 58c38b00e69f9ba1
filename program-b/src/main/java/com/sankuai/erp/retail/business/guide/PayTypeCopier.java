/*
 * Stateless Mapper, shared through INSTANCE, that casts each item to PayType and returns a fresh
 * copy from PayGuideManager.copyPayType, as sortPayTypes needs.
 */
package com.sankuai.erp.retail.business.guide;

import com.sankuai.erp.base.platform.util.CollectionUtils.Mapper;
import com.sankuai.erp.component.erppay.pay.bean.PayType;

/**
 * {@link Mapper}
 */
public final class PayTypeCopier implements Mapper {

    public static final Mapper INSTANCE = new PayTypeCopier();

    @Override
    public Object apply(Object item) {
        return PayGuideManager.copyPayType((PayType) item);
    }
}
