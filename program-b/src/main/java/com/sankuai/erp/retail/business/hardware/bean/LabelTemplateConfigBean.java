/*
 * Holds label template settings, starting with a 40*30 paper size, every Boolean option true, a
 * default footer text, zero vertical offset and no template name.
 */
package com.sankuai.erp.retail.business.hardware.bean;

public class LabelTemplateConfigBean {

	public String paperSize = "40*30";

	/**
	 * The options are boxed Booleans, so unlike primitives any of them can be set to null; code
	 * reading them must not assume a value.
	 */
	public Boolean name = true;

	public Boolean fontLarge = true;

	public Boolean unitPrice = true;

	public Boolean price = true;

	public Boolean vipPrice = true;

	public Boolean barcode = true;

	public Boolean weight = true;

	public Boolean specs = true;

	public Boolean producePlace = true;

	public Boolean produceDate = true;

	public Boolean qualityDate = true;

	public Boolean ingredients = true;

	public String extra = "谢谢惠顾";

	public int offsetY = 0;

	public String templateName;
}
