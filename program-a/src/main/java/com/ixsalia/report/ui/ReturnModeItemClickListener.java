/*
 * Closes the return-mode list when a row is picked. The row's order number goes back to the
 * calling activity as the orderNo extra, with RESULT_OK.
 */
package com.ixsalia.report.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

import java.util.HashMap;

class ReturnModeItemClickListener implements AdapterView.OnItemClickListener {
   private final ReturnModeReport returnModeReport;

   ReturnModeItemClickListener(ReturnModeReport returnModeReport) {
      this.returnModeReport = returnModeReport;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      TrackViewHelper.trackViewOnClick(parent, view, position);
      // Each adapter item must be a String map with an orderNo key; a missing key puts a null
      // extra.
      HashMap<String, String> value = (HashMap<String, String>)parent.getItemAtPosition(position);
      Bundle bundle = new Bundle();
      bundle.putString("orderNo", value.get("orderNo"));
      returnModeReport.setResult(Activity.RESULT_OK, returnModeReport.getIntent().putExtras(bundle));
      returnModeReport.finish();
   }
}
