/*
 * Declares the MVP pair for QR-code scales. The presenter's loadQrBalance is declared for fetching
 * the scale list, and the view's showQrBalance receives a list of QrBalanceItem to display. The
 * view and presenter share nothing else.
 */
package com.sankuai.erp.retail.business.hardware.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.hardware.bean.QrBalanceItem;

import java.util.List;

/**
 * Description :二维码秤协议
 */
public interface QrBalanceContract {

    interface QrBalanceView extends BaseView {

        /**
         * 更新条目
         *
         * @param qrBalanceList
         */
        void showQrBalance(List<QrBalanceItem> qrBalanceList);
    }

    interface QrBalancePresenter extends MvpPresenter<QrBalanceView> {

        /**
         * 获取秤列表
         */
        void loadQrBalance();
    }
}
