package com.ixsalia.print.usage;

import android.content.Context;

import com.ixsalia.print.PrintSettingsProvider;
import com.ixsalia.print.DefaultPrintSettings;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.model.KitchenPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipttag.model.ReceiptTagPrintSettings;
import com.ixsalia.print.usage.tag.model.BarCodeTagPrintSetting;
import com.ixsalia.print.usage.tag.model.TagPrintSettings;

/**
 * This class provides print settings to the rest of the apps code. Only need to
 * call the appropriate method to obtain a specific print settings object.
 *
 */
public class PrintSettingsDelegate implements PrintSettingsProvider {

	/**
	 * The target of every call. It is set once in the constructor and never replaced, so behaviour
	 * is fixed for this object's lifetime.
	 */
	private PrintSettingsProvider impl;

	/**
	 * This constructor accepts any {@link PrintSettingsProvider}
	 * implementation, and redirects calls to it.
	 * 
	 * @param impl a print settings provider implementation.
	 */
	public PrintSettingsDelegate(PrintSettingsProvider impl) {
		// There is no null check here. A null impl is accepted, and every later call then throws
		// NullPointerException.
		this.impl = impl;
	}

	/**
	 * Creates a new print settings delegate, using a {@link DefaultPrintSettings} implementation
	 * as the delegate.
	 * 
	 * @param context the context passed to the default implementation.
	 * @return a new delegate.
	 */
	public static PrintSettingsDelegate forContext(final Context context) {
		// A fresh DefaultPrintSettings is built on each call and nothing is cached, so callers
		// wanting one shared provider must keep the returned delegate.
		return new PrintSettingsDelegate(new DefaultPrintSettings(context));
	}

	@Override
	public DeliveryPrintSettings getDeliveryPrintSettings() {
		// Every getter and save method passes straight through, so results, including each boolean
		// save outcome, are exactly those of impl.
		return impl.getDeliveryPrintSettings();
	}

	@Override
	public TagPrintSettings getTagPrintSettings() {
		return impl.getTagPrintSettings();
	}

	@Override
	public BarCodeTagPrintSetting getBarCodeTagPrintSetting() {
		return impl.getBarCodeTagPrintSetting();
	}

	@Override
	public KitchenPrintSettings getKitchenPrintSettings() {
		return impl.getKitchenPrintSettings();
	}

	@Override
	public boolean saveTagPrintSettings(final TagPrintSettings settings) {
		return impl.saveTagPrintSettings(settings);
	}

	@Override
	public ReceiptTagPrintSettings getReceiptTagPrintSettings() {
		return impl.getReceiptTagPrintSettings();
	}

	@Override
	public ReceiptPrintSettings getReceiptPrintSettings() {
		return impl.getReceiptPrintSettings();
	}

	@Override
	public boolean saveReceiptPrintSettings(final ReceiptPrintSettings settings) {
		return impl.saveReceiptPrintSettings(settings);
	}

	@Override
	public boolean saveKitchenPrintSettings(final KitchenPrintSettings settings) {
		return impl.saveKitchenPrintSettings(settings);
	}

	@Override
	public boolean saveBarCodeTagPrintSetting(final BarCodeTagPrintSetting settings) {
		return impl.saveBarCodeTagPrintSetting(settings);
	}
}
