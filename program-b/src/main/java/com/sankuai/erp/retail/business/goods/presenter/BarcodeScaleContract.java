/*
 * Declares the two sides of the barcode-scale goods screen. The presenter loads scale fillings,
 * the first unit or a unit by id, and saves goods changes. The view receives each result through
 * its matching show method.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;

import java.util.Map;

public interface BarcodeScaleContract {

    interface BarcodeScaleView extends BaseView {

        void showBarcodeScaleFillings(BarcodeScaleFillings fillings);

        void showFirstUnit(Unit unit);

        void showUnit(Unit unit);

        void showGoodsSaved(Goods goods);
    }

    interface BarcodeScalePresenter extends MvpPresenter<BarcodeScaleView> {

        /**
         * The result reaches the view through showBarcodeScaleFillings.
         */
        void loadBarcodeScaleFillings();

        void loadFirstUnit();

        /**
         * The result goes to showUnit, which keeps it separate from the loadFirstUnit result.
         */
        void loadUnit(Long id);

        /**
         * The implementation passes this map unchanged to GoodsManager.updateGoodsDiff. On success
         * the saved Goods reaches showGoodsSaved.
         */
        void saveGoods(Map<String, Object> goodsDiff);
    }
}
