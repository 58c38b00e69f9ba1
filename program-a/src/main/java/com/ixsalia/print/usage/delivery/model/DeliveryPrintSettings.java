/*
 * Holds the layout choices for a delivery print job as a serializable bean: paper width, copies,
 * header and footer text, font sizes, an optional logo and QR code, and a delay. The no-argument
 * constructor fills every field with a default and reads the footer text from an application
 * string resource, so the application object must already exist. Setters store values as given.
 * The static isValid checks are separate, and whoever accepts input must call them.
 */
package com.ixsalia.print.usage.delivery.model;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.usage.PrintSettings;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;

public class DeliveryPrintSettings implements Serializable, PrintSettings, PrintTypeMarker {

	public static final int FONT_SIZE_SMALL = 1;
	public static final int FONT_SIZE_BIG = 2;
	/**
	 * Values for logoType and qrCodeType; the defaults pair IMAGE_NONE with a null logo or QR
	 * string.
	 */
	public static final int IMAGE_NONE = 0;
	public static final int IMAGE_STORE = 1;
	public static final int IMAGE_CUSTOM = 2;

	public @interface Size {}

	public @interface ImageType {}

	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 1L;

	private int width;
	private int copies;
	private String title;
	private String bottom;
	private int bottomLines;
	@Size
	private int productFontSize;
	@Size
	private int titleFontSize;
	private int logoType;
	private String logoString;
	private int qrCodeType;
	private String qrCodeString;
	private int delay;
	private boolean showUnitPrice;

	/**
	 * Defaults give a print 58 wide, one copy, small product font, big title font, no logo or QR
	 * code and four bottom lines; the title stays null so a caller can fill it in later.
	 */
	public DeliveryPrintSettings() {
		width = 58;
		copies = 1;
		title = null;
		// Resolved through the global application at construction time, so the stored footer is
		// whatever that resource returns at that moment.
		bottom = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);
		bottomLines = 4;
		productFontSize = FONT_SIZE_SMALL;
		titleFontSize = FONT_SIZE_BIG;
		logoType = IMAGE_NONE;
		logoString = null;
		qrCodeType = IMAGE_NONE;
		qrCodeString = null;
		delay = 1;
		showUnitPrice = false;
	}

	/**
	 * Both bounds are exclusive: 58 passes, while 10 and 100 fail.
	 */
	public static boolean isValidWidth(int value){
		return value > 10 && value < 100;
	}

	/**
	 * Range is 1 to 20 inclusive, so 0 fails and 20 passes.
	 */
	public static boolean isValidBottomLine(int value) {
		return value > 0 && value <= 20;
	}

	public static boolean isValidFontSize(int value) {
		return value == FONT_SIZE_BIG || value == FONT_SIZE_SMALL;
	}

	/**
	 * Range is 1 to 10 inclusive, so 0 and 11 fail.
	 */
	public static boolean isValidCopies(int value) {
		return value > 0 && value <= 10;
	}

	/**
	 * Only null is rejected; an empty string passes.
	 */
	public static boolean isValidHeader(String value) {
		return value != null;
	}

	public static boolean isValidFooter(String value) {
		return value != null;
	}


	/**
	 * Compares fields one at a time and returns false at the first difference, with the strings
	 * compared through StringUtils.nullSafeEquals; delay and showUnitPrice are not compared, so
	 * two objects that differ only there are equal.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof DeliveryPrintSettings)) {
			return false;
		}
		DeliveryPrintSettings otherDeliveryPrintSettings = (DeliveryPrintSettings) other;
		if (this.width != otherDeliveryPrintSettings.width) {
			return false;
		}
		if (this.copies != otherDeliveryPrintSettings.copies) {
			return false;
		}
		if (!StringUtils.nullSafeEquals(this.title, otherDeliveryPrintSettings.title)) {
			return false;
		}
		if (!StringUtils.nullSafeEquals(this.bottom, otherDeliveryPrintSettings.bottom)) {
			return false;
		}
		if (this.bottomLines != otherDeliveryPrintSettings.bottomLines) {
			return false;
		}
		if (this.productFontSize != otherDeliveryPrintSettings.productFontSize) {
			return false;
		}
		if (this.titleFontSize != otherDeliveryPrintSettings.titleFontSize) {
			return false;
		}
		if (this.logoType != otherDeliveryPrintSettings.logoType) {
			return false;
		}
		if (!StringUtils.nullSafeEquals(this.logoString, otherDeliveryPrintSettings.logoString)) {
			return false;
		}
		if (this.qrCodeType != otherDeliveryPrintSettings.qrCodeType) {
			return false;
		}
		if (!StringUtils.nullSafeEquals(this.qrCodeString, otherDeliveryPrintSettings.qrCodeString)) {
			return false;
		}
		return true;
	}

	public String getBottom() {
		return bottom;
	}

	public int getBottomLines() {
		return bottomLines;
	}

	public int getCopies() {
		return copies;
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * Returns logoString, whose meaning depends on logoType.
	 */
	public String getLogo() {
		return logoString;
	}

	public int getLogoType() {
		return logoType;
	}

	@Size
	public int getProductFontSize() {
		return productFontSize;
	}

	public int getQrCodeType() {
		return qrCodeType;
	}

	/**
	 * Returns qrCodeString, whose meaning depends on qrCodeType.
	 */
	public String getQrcode() {
		return qrCodeString;
	}

	public String getTitle() {
		return title;
	}

	@Size
	public int getTitleFontSize() {
		return titleFontSize;
	}



	public int getWidth() {
		return width;
	}

	public boolean isShowUnitPrice() {
		return showUnitPrice;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public void setBottomLines(int bottomLines) {
		this.bottomLines = bottomLines;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setLogo(String logo) {
		this.logoString = logo;
	}

	public void setLogoType(int logoType) {
		this.logoType = logoType;
	}

	public void setProductFontSize(int productFontSize) {
		this.productFontSize = productFontSize;
	}

	public void setQrCodeType(int qrcodeType) {
		this.qrCodeType = qrcodeType;
	}

	public void setQrcode(String qrcode) {
		this.qrCodeString = qrcode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
