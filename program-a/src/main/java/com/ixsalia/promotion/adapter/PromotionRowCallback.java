/*
 * A stateless, singleton check-change listener for promotion category rows. Whether a check change
 * may go ahead is decided by CheckChangeGuard.canChange, with this instance passed in. The
 * completed-change callback does nothing.
 */
package com.ixsalia.promotion.adapter;

import com.ixsalia.ui.view.CheckChangeGuard;
import com.ixsalia.ui.view.RowLayoutView;

public final class PromotionRowCallback implements RowLayoutView.OnCheckChangeListener {
  /**
   * A single shared instance, so all rows that use it pass the same object to CheckChangeGuard.
   */
  public static final PromotionRowCallback INSTANCE = new PromotionRowCallback();

  private PromotionRowCallback() {}

  @Override public boolean onCheckChanging(boolean wouldBeChecked) {
    return CheckChangeGuard.canChange(this, wouldBeChecked);
  }

  /**
   * Left empty: the checked state is read later from the entities, as in
   * PromotionProductTypeAdapter.getSupportedTypes.
   */
  @Override public final void onCheckedChanged(RowLayoutView view, boolean checked) {

  }
}
