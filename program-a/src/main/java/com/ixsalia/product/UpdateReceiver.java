/*
 * Broadcast receiver that runs the stock-warning check. The check runs only when stock warning and
 * out storage are both enabled in preferences and the shop mode is 0. It runs synchronously inside
 * onReceive, and the model is closed afterwards.
 */
package com.ixsalia.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.product.models.ProductStockModel;
import com.ixsalia.util.log.AppLogger;

public class UpdateReceiver extends BroadcastReceiver {
	private static final String TAG = "UpdateReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLogger.INSTANCE.info(TAG, "start stock waring");
		//whether stock warning is enabled
		boolean isCanStockWaring = RootApplication.getIxsaliaPreferenceManager().isStockWarningEnabled();
		//whether out storage is enabled
		boolean isCanOutStorage = RootApplication.getIxsaliaPreferenceManager().isOutStorageEnabled();
		// If any of the three conditions fails, the broadcast does nothing beyond the log line.
		if (isCanStockWaring && isCanOutStorage && PosSettings.getInstance().getShopMode() == 0) {
			ProductStockModel psModel = new ProductStockModel(context);
			psModel.checkStockWarning();
			psModel.close();
		}
	}

}
