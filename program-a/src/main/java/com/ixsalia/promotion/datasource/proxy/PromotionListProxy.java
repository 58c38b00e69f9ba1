/*
 * Forwards the promotion list request to a PromotionListProvider that is built from the stored
 * Context on first use and reused afterwards.
 */
package com.ixsalia.promotion.datasource.proxy;

import android.content.Context;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.datasource.PromotionListSource;
import com.ixsalia.promotion.impl.PromotionListProvider;

import java.util.ArrayList;

public class PromotionListProxy implements PromotionListSource {

    private Context mContext;
    private PromotionListSource dataSource;

    public PromotionListProxy(Context context) {
        this.mContext = context;
    }

    @Override
    public ArrayList<PromotionEntity> getAllPromotions() {
        return getDataSource().getAllPromotions();
    }

    /**
     * Creates the provider only on the first call; later calls return the same instance.
     */
    public PromotionListSource getDataSource() {
        if (dataSource == null) {
            dataSource = new PromotionListProvider(mContext);
        }
        return dataSource;
    }
}
