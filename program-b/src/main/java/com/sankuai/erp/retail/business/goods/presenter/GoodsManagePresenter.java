/*
 * Binds GoodsManageContract to BasePresenter and adds no code of its own.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.base.BasePresenter;

public class GoodsManagePresenter extends BasePresenter<GoodsManageContract.View2> implements GoodsManageContract
        .Presenter {
}
