package com.ixsalia.print.usage.delivery.model;

import android.content.Context;

import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrintSettingsDelegate;

/**
 * This class is responsible for providing the delivery/take-out print settings object to the
 * rest of the app as needed.
 *
 */
public class DeliveryPrintSettingsLoader implements KitchenPrintModelContract {

	/**
	 * Shared across the process. It is built from the first caller's context and never rebuilt.
	 */
	private static volatile DeliveryPrintSettingsLoader sInstance;
	private Context context;
	private PrintManager printManager;
	private PrintUsageManager settingsStore;

	/**
	 * Private constructor. Clients of this class should obtain an instance of the class by
	 * using {@link #getInstance(Context)}, and use {@link #loadSettings()} to obtain the
	 * settings object.
	 *
	 * @param context the application context.
	 */
	private DeliveryPrintSettingsLoader(final Context context) {
		this.context = context;
		this.printManager = PrintManager.INSTANCE;
		this.settingsStore = PrintUsageManager.getInstance(context);
	}

	/**
	 * Returns the print settings loader, initializing the singleton object if needed.
	 * @param context the context whose application context is used.
	 * @return the shared loader instance.
	 */
	public static DeliveryPrintSettingsLoader getInstance(final Context context) {
		if (sInstance == null) {
			synchronized (DeliveryPrintSettingsLoader.class) {
				if (sInstance == null) {
					// Only the application context is kept, so an Activity passed in is not
					// retained by the singleton.
					sInstance = new DeliveryPrintSettingsLoader(context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	/**
	 * Loads the delivery print settings, using the shop name as title when none is set.
	 * @return the settings object.
	 */
	public DeliveryPrintSettings loadSettings() {
		// Each call builds a new delegate and reads the stored settings anew.
		final DeliveryPrintSettings settings = PrintSettingsDelegate.forContext(context).getDeliveryPrintSettings();
		// The shop name is set only on the returned object, and nothing here saves it back.
		if (settings.getTitle() == null){
			ShopModel shopModel = null;
			try {
				shopModel = new ShopModel(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (shopModel != null) {
				settings.setTitle(shopModel.getShopInfo().shopName);
			}
		}
		return settings;
	}
}
