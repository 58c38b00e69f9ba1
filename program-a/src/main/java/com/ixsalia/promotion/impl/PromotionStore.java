/*
 * Carries out promotion reads and writes through PromotionBusinessModel2 and then posts a sync
 * event through SyncManager2. Each operation opens its own model and closes it before the sync
 * event is posted. The sync event is posted whether or not the database call reported success.
 * updatePromotion passes through savePromotion, and addPromotion inserts instead of saving. close
 * only clears the disposable container.
 */
package com.ixsalia.promotion.impl;

import android.content.Context;
import android.util.Pair;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.businessmodel.PromotionBusinessModel2;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionFlags;
import com.ixsalia.db.sync.SyncManager2;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;

public class PromotionStore implements com.ixsalia.promotion.datasource.PromotionStore {

  private Context mContext;

  /**
   * Cleared by close; no shown method adds to it.
   */
  private CompositeDisposable compositeDisposable;
  public PromotionStore(Context context) {
    mContext = context;
    compositeDisposable = new CompositeDisposable();
  }

  @Override
  public ArrayList<PromotionEntity> getPromotionsByType(int promotionState, PromotionFlags promotionFlags) {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    ArrayList<PromotionEntity> promotionsByType = promotionCashier.getPromotionsByType(promotionState, promotionFlags);
    promotionCashier.close();
    return promotionsByType;
  }

  @Override
  public void close() {
    compositeDisposable.clear();
  }

  @Override
  public boolean delete(long promotionId) {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.deletePromotion(promotionId);
    promotionCashier.close();

    // The sync event is posted even when deletePromotion returns false.
    syncPromotion(promotionId, new Pair<>(true, 3), new Pair<>(false, 2));

    return result;
  }

  @Override
  public boolean disablePromotion(long promotionId) {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.disablePromotion(promotionId);
    promotionCashier.close();

    // Disable and enable post the same pair of sync values.
    syncPromotion(promotionId, new Pair<>(true, 2), new Pair<>(false, 2));

    return result;
  }

  @Override
  public boolean enablePromotion(long promotionId) {

    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.enablePromotion(promotionId);
    promotionCashier.close();
    syncPromotion(promotionId, new Pair<>(true, 2), new Pair<>(false, 2));
    return result;
  }

  @Override
  public boolean savePromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags) {

    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.savePromotion(promotionEntity, promotionFlags);
    promotionCashier.close();

    // Sync uses the entity's ID as it stands after savePromotion returns.
    syncPromotion(promotionEntity.getID(), new Pair<>(true, 1), new Pair<>(true, 1));

    return result;
  }

  /**
   * Inserts a new promotion under the ID it already carries.
   */
  @Override
  public boolean addPromotion(PromotionEntity promotionEntity, PromotionFlags promotionFlags) {
    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.insertPromotion(promotionEntity);
    promotionCashier.close();

    syncPromotion(promotionEntity.getID(), new Pair<>(true, 1), new Pair<>(true, 1));

    return result;
  }

  /**
   * Writes the edited promotion over its saved row (same ID).
   */
  @Override
  public boolean updatePromotion(PromotionEntity promotionEntity, PromotionEntity savedEntity, PromotionFlags promotionFlags) {
    // savedEntity is not passed on; the update is a plain save of the edited entity under its own
    // ID.
    return savePromotion(promotionEntity, promotionFlags);
  }

  /**
   * Unpacks each pair with its integer first and its boolean second, in the argument order
   * postSyncEvent takes.
   */
  private void syncPromotion(long promotionId, Pair<Boolean, Integer> promotionPair1, Pair<Boolean, Integer> promotionPair2) {
    SyncManager2.INSTANCE.postSyncEvent(promotionId, promotionPair1.second.intValue(), promotionPair1.first.booleanValue(), promotionPair2.second.intValue(), promotionPair2.first.booleanValue());
  }

  @Override
  public boolean checkConflict(PromotionEntity promotion, PromotionEntity needToDelete, PromotionFlags promotionFlags) {

    PromotionBusinessModel2 promotionCashier = new PromotionBusinessModel2(mContext);
    boolean result = promotionCashier.checkConflict(promotion, needToDelete, promotionFlags);
    promotionCashier.close();

    // A conflict check also posts a sync event for the checked promotion, whatever the check
    // returns.
    syncPromotion(promotion.getID(), new Pair<>(true, 2), new Pair<>(true, 2));

    return result;
  }

  @Override
  public boolean checkProductAmount(long[] productIds, double amount) {
    // Uses ProductBusinessModel rather than the promotion model, and posts no sync event.
    ProductBusinessModel productCashier = new ProductBusinessModel(mContext);
    boolean result = productCashier.checkProductAmount(productIds, amount);
    productCashier.close();
    return result;
  }

}
