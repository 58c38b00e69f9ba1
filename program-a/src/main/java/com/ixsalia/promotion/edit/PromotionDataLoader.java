/*
 * Wraps a promotion data source for two kinds of queries: synchronous per-product lookups, and an
 * asynchronous load of all promotions reported through a callback. Calling setCallBack both stores
 * the callback and starts an AsyncTask. Its background step reads the promotion list and whether
 * product promotions exist and builds a PromotionResult, and its main-thread step passes that
 * result to the callback.
 */
package com.ixsalia.promotion.edit;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.ProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.entity.PromotionResult;
import com.ixsalia.promotion.datasource.PromotionDataSource;
import com.ixsalia.promotion.datasource.proxy.PromotionDataSourceRouter;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;

/**
 * @description 获取活动列表和商品参与的活动
 **/

public class PromotionDataLoader {
    private LoadCallback mCallBack;
    private PromotionDataSource dataSource;

    public PromotionDataLoader(ActivityRoot root) {
        dataSource = new PromotionDataSourceRouter(root);
    }


    /**
     * 获取商品参与的促销活动
     */
    public PosActivityProductPromotionEntity getProductPromotion(long productId, long productTypeId, double price, double quantity, VipEntity vipEntity) {
        // A product id of 0 yields null without touching the data source.
        if (productId == 0) {
            return null;
        }


        return dataSource.findProductPromotion(productId, productTypeId, price, quantity, vipEntity);
    }

    /**
     * 获取商品参与的活动列表
     */
    public ArrayList<ProductPromotionEntity> getProductPromotionList(long productId, long productTypeId) {
        if (productId == 0) {
            return null;
        }
        return dataSource.getPromotionProducts(productId, productTypeId);
    }

    /**
     * 获取优惠结果
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadPromotionTask extends AsyncTask<Void, Void, PromotionResult> {

        @Override
        protected void onPostExecute(PromotionResult promotionResult) {
            // A non-null result is reported first; onNoPromotion follows only when the promotion
            // list was empty.
            if (promotionResult != null) {
                mCallBack.onPromotionLoaded(promotionResult);
                if (!promotionResult.isPromotionEnabled()) {
                    mCallBack.onNoPromotion();
                }
            }

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected PromotionResult doInBackground(Void... voids) {
            boolean hasProductPromotion = dataSource.hasProductPromotion();
            ArrayList<PromotionEntity> list = dataSource.getAllPromotions();
            PromotionResult.Builder builder = new PromotionResult.Builder();
            // Example: an empty list gives promotionEnabled false, which later triggers
            // onNoPromotion; the reduce flag is set separately from hasProductPromotion.
            builder.setPromotionEnabled(!list.isEmpty());
            builder.setReduceEnabled(hasProductPromotion);
            builder.setPromotionEntities(list);
            return builder.build();
        }


    }

    /**
     * Each call starts a new load; mCallBack is assigned first because onPostExecute reads it
     * later.
     */
    public void setCallBack(LoadCallback callBack) {
        mCallBack = callBack;
        try {
            new LoadPromotionTask().execute();
        } catch (Exception ex) {
            // A failure to start the task is only printed, and the callback is then never invoked.
            ex.printStackTrace();
        }
    }

    public interface LoadCallback {
        void onPromotionLoaded(PromotionResult promotionResult);

        void onNoPromotion();
    }
}
