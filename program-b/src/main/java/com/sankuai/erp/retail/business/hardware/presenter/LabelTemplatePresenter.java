/*
 * Binds a CommonContract.CommonView through BasePresenter and declares no members of its own, so
 * all behaviour comes from the base class.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.sankuai.erp.base.service.mvp.base.BasePresenter;
import com.sankuai.erp.retail.business.hardware.contract.CommonContract;

public class LabelTemplatePresenter extends BasePresenter<CommonContract.CommonView> implements CommonContract.CommonPresenter {
}
