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
     * getLabelCount is the only call here where the presenter reads state back from the view.
     */
    interface LabelPrintView extends BaseView {

        /**
         * 更新商品总数
         */
        void showGoods(List<Goods> goodsCounts);

        /**
         * 更新条目
         *
         * @param labelGoodsListItems
         */
        void showLabelGoods(List<LabelGoodsListItem> labelGoodsListItems);

        /**
         * 更新工具栏提示
         *
         * @param info
         */
        void showLabelNames(List<String> info);

        /**
         * 获取批量勾选类型
         *
         * @return
         */
        int getLabelCount();

        /**
         * 显示添加商品弹窗
         */
        void showGoodsDialog();

    }

    /**
     * Unlike the other actions, loadLabelGoods returns an item list to the caller.
     */
    interface LabelPrintPresenter extends MvpPresenter<LabelPrintView> {

        /**
         * 获取商品列表
         */
        void syncAllGoods();

        /**
         * 选择间隔
         *
         * @param incrementNumber
         */
        void deleteLabelGoods(int incrementNumber);

        /**
         * 修改商品信息
         *
         * @param scalesGoods
         */
        void uploadScalesGoods(ScalesGoods scalesGoods);

        /**
         * 设置当前商品
         *
         * @param position
         */
        List<LabelGoodsListItem> loadLabelGoods(int position);

        /**
         * 更新条目
         *
         * @param position
         */
        void selectLabelGoods(int position);

        /**
         * 返回数据
         */
        void refreshLabelGoods();

        /**
         * 打印预览
         */
        void saveLabelGoods();

        /**
         * 打印标签
         */
        void createMvpView();
    }
}
