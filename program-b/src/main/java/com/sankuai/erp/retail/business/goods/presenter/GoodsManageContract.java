/*
 * Declares a presenter and view pair that add no members beyond MvpPresenter and BaseView.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;

public interface GoodsManageContract {
    interface Presenter extends MvpPresenter<View2> {
    }

    interface View2 extends BaseView {
    }
}
