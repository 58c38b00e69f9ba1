/*
 * Passes each click on to the given CPSDetailActivity's onCloseClicked, which closes that
 * activity.
 */
package com.sankuai.erp.retail.business.cps;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
  private final CPSDetailActivity activity;

  public CloseClickListener(CPSDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onCloseClicked(view);
  }
}
