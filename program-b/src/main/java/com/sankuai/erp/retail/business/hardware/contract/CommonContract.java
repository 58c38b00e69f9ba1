/*
 * Declares an MVP view and presenter pair that add nothing to BaseView and MvpPresenter, for
 * screens that need no calls of their own.
 */
package com.sankuai.erp.retail.business.hardware.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;

public interface CommonContract {

    interface CommonView extends BaseView {

    }

    interface CommonPresenter extends MvpPresenter<CommonView> {

    }
}
