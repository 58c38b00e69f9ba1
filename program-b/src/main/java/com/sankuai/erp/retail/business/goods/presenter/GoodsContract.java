/*
 * Declares the contract between a goods editing screen and its presenter. The presenter side
 * covers loading, saving, searching, filtering, deleting, importing and exporting goods, plus
 * opening the category and unit pickers and downloading the import template. The view side renders
 * goods, units, categories, barcode-scale fillings and standard products, and also returns data to
 * the presenter.
 */
package com.sankuai.erp.retail.business.goods.presenter;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.goods.data.dto.BarcodeScaleFillings;

import java.util.List;
import java.util.Map;

/**
 * 商品's Contract
 */
public interface GoodsContract {

    /**
     * Bound to the View2 declared below, written here with its qualified name.
     */
    interface Presenter extends MvpPresenter<GoodsContract.View2> {

        /**
         * 刷新商品数据
         */
        void refresh();

        /**
         * 选择商品
         */
        void selectGoods(Long goodsId);

        /**
         * 创建mVpView
         */
        void createMvpView();

        /**
         * 编辑或新增商品
         */
        void loadGoods(Long goodsId);

        /**
         * 保存商品
         */
        void saveGoods(Goods goods);

        /**
         * 保存商品规格
         */
        void saveStandardProduct(GoodsStandardProduct goods);

        /**
         * 执行查询
         */
        void searchGoods(String key);

        /**
         * 执行过滤
         */
        void filterGoods(Map<String, Object> params);

        /**
         * 删除商品
         */
        void deleteGoods(Long goodsId);

        /**
         * 导出商品
         */
        void exportGoods();

        /**
         * 导入商品
         */
        void importGoods();

        /**
         * Takes no goods ID, unlike loadGoods, which its comment gives as serving both editing and
         * adding.
         */
        void addGoods();

        /**
         * 打开商品分类选择
         */
        void openCategoryPicker();

        /**
         * 打开商品单位选择
         */
        void openUnitPicker();

        /**
         * 下载商品导入模板
         */
        void downloadTemplate();
    }

    /**
     * Besides the display callbacks, the view is read from: getCurrentGoods hands the goods being
     * edited back to the presenter, and its isValidate flag is passed through by the caller.
     */
    interface View2 extends BaseView {
        void showLoading();

        void showGoods(Goods goods);

        void showUnit(Unit unit);

        void showBarcodeScale(BarcodeScaleFillings filling);

        void showCategories(List<GoodsCategory> categories);

        void showGoodsDetail(Goods goods);

        void showCategoryDetail(GoodsCategory goods);

        void showStandardProduct(GoodsStandardProduct goods);

        void showUnits(List<Unit> units);

        /**
         * Takes ready text, whereas the other presenters in this package pass both resource IDs
         * and server strings to shortToast.
         */
        void showMessage(String message);

        void showUnitDetail(Unit unit);

        /**
         * 选择单位
         */
        void selectUnit(Unit unit);

        /**
         * 获取当前已选择的商品
         */
        Goods getCurrentGoods(boolean isValidate);
        
        /**
         * 显示空白页面
         */
        void showEmptyView();
    }
}
