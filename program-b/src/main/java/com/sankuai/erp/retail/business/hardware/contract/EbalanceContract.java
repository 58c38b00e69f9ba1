/*
 * Declares the MVP pair for electronic scales. The presenter's loadEbalance is the one action
 * declared for fetching the scale list, and the view's showEbalanceItems takes a list of
 * EbalanceItem to display. No other calls pass between the two.
 */
package com.sankuai.erp.retail.business.hardware.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.hardware.bean.EbalanceItem;

import java.util.List;

/**
 * Description :电子秤协议
 */
public interface EbalanceContract {

    interface EbalanceView extends BaseView {

        /**
         * 更新条目
         *
         * @param ebalanceList
         */
        void showEbalanceItems(List<EbalanceItem> ebalanceList);
    }

    interface EbalancePresenter extends MvpPresenter<EbalanceView> {

        /**
         * 获取电子秤列表
         */
        void loadEbalance();
    }
}
