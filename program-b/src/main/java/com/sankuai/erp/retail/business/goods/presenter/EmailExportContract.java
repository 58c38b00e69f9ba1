/*
 * Declares a presenter that mails a goods export to a given address and a view that can close
 * itself when the send succeeds.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;

public interface EmailExportContract {
    interface Presenter extends MvpPresenter<View2> {

        void sendExportEmail(String userEmail);

    }

    interface View2 extends BaseView {

        void dismiss();

    }
}
