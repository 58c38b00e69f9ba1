/*
 * Base fragment for cart screens that serves as the cart view and keeps a presenter reference for
 * subclasses.
 */
package com.sankuai.erp.retail.business.cartv3.abstractcart;

import com.sankuai.erp.base.service.mvp.base.MvpFragment;

public abstract class AbstractCartFragment
        extends MvpFragment<AbstractCartContract.AbstractCartView, AbstractCartContract.AbstractCartPresenter>
        implements AbstractCartContract.AbstractCartView {

    protected AbstractCartContract.AbstractCartPresenter presenter;
}
