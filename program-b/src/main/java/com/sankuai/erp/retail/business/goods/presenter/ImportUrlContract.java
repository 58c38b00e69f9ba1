/*
 * Declares a presenter that loads a goods import URL or emails it to an address, and a view that
 * shows the URL, an import error state, or closes itself.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;

public interface ImportUrlContract {

    interface Presenter extends MvpPresenter<View2> {
        void sendImportUrlByEmail(String userEmail);

        void fetchImportUrl();
    }

    interface View2 extends BaseView {
        void showImportUrl(String url);
        void dismiss();
        void showImportError();
    }
}
