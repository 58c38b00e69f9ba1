package com.sankuai.erp.retail.business.hardware.contract;

import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.base.BaseView;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelGoodsListItem;

import java.util.List;

/**
 * Label printing screen: the presenter loads goods and runs preview and printing, and the view
 * shows items, goods counts and toolbar tips.
 */
public interface LabelPrintContract {

    /**
     * getBatchCheckType is the only call here where the presenter reads state back from the view.
     */
    interface LabelPrintView extends BaseView {

        /**
         * 显示加载进度
         */
        void showLoading();

        /**
         * 更新商品总数
         */
        void updateGoodsCount(List<Goods> goodsCounts);

        /**
         * 更新条目
         *
         * @param labelGoodsListItems
         */
        void updateItems(List<LabelGoodsListItem> labelGoodsListItems);

        /**
         * 更新工具栏提示
         *
         * @param info
         */
        void updateToolbarTips(List<String> info);

        /**
         * 获取批量勾选类型
         *
         * @return
         */
        int getBatchCheckType();

    }

    /**
     * Unlike the other actions, setCurrentGoods returns an item list to the caller.
     */
    interface LabelPrintPresenter extends MvpPresenter<LabelPrintView> {

        /**
         * 获取商品列表
         */
        void loadGoodsList();

        /**
         * 选择间隔
         *
         * @param incrementNumber
         */
        void selectInterval(int incrementNumber);

        /**
         * 修改商品信息
         *
         * @param scalesGoods
         */
        void updateGoods(ScalesGoods scalesGoods);

        /**
         * 设置当前商品
         *
         * @param position
         */
        List<LabelGoodsListItem> setCurrentGoods(int position);

        /**
         * 更新条目
         *
         * @param position
         */
        void updateItem(int position);

        /**
         * 返回数据
         */
        void returnData();

        /**
         * 打印预览
         */
        void printPreview();

        /**
         * 打印标签
         */
        void printLabels();
    }
}
