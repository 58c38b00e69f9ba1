/*
 * Defines the contract between a cart screen and its presenter: the presenter changes an
 * AbstractCart and then asks the view to redraw, either fully or for one changed item at a given
 * position.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCart;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;

public interface AbstractCartContract {
    interface AbstractCartView extends MvpView {

        void refreshUI();

        /**
         * AbstractCartPresenterImpl passes -2 as the position when no existing row changed.
         */
        void refreshUI(AbstractCartItem changedItem, int position);

        int getItemCountFromUI();

        int getSelectedPosition();
    }

    interface AbstractCartPresenter extends MvpPresenter<AbstractCartView> {

        void addItem(AbstractCartItem item);

        void updateItem(AbstractCartItem item);
        void clear();

        AbstractCart getCart();
    }
}
