/*
 * Loads all promotions on an AsyncTask and feeds them to a list view. Before loading, the view is
 * switched to its no-data state. Afterward the whole list is added, and the no-data state is
 * hidden only when the list has entries.
 */
package com.ixsalia.promotion.edit;

import android.os.AsyncTask;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionListSource;
import com.ixsalia.promotion.datasource.proxy.PromotionListProxy;
import com.ixsalia.promotion.view.PromotionListView;
import com.ixsalia.ui.ActivityRoot;

import java.util.ArrayList;

/**
 * @description 活动列表加载器,在子线程中
 **/

public class PromotionListLoader {
    private PromotionListView mView;
    private PromotionListSource dataSource;

    public PromotionListLoader(ActivityRoot root, PromotionListView view) {
        this.mView = view;
        dataSource = new PromotionListProxy(root);
    }

    /**
     * 获取活动列表
     */
    public void loadPromotions() {
        // Each call starts a separate task, and overlapping calls each add their full list to the
        // view.
        new LoadPromotionListTask().execute();
    }

    private class LoadPromotionListTask extends AsyncTask<Void, Void, ArrayList<PromotionEntity>> {

        @Override
        protected void onPostExecute(ArrayList<PromotionEntity> LocalPromotionEntityArrayList) {
            // Example: three entries are added and the no-data view is hidden; zero entries leave
            // it shown.
            boolean isData = LocalPromotionEntityArrayList.size() > 0 ? true : false;
            mView.addDataAll(LocalPromotionEntityArrayList);
            if (isData) {
                mView.showHideNoData(false);
            } else {
                mView.showHideNoData(true);
            }

        }

        @Override
        protected void onPreExecute() {
            mView.showHideNoData(true);
        }

        @Override
        protected ArrayList<PromotionEntity> doInBackground(Void... voids) {
            return dataSource.getAllPromotions();
        }


    }

}
