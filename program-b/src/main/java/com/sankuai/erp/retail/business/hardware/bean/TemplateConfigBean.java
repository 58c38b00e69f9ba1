/*
 * Pairs a template name with its list of config items; both start null.
 */
package com.sankuai.erp.retail.business.hardware.bean;

import java.util.List;

public class TemplateConfigBean {

	public String name;

	public List<TemplateConfigItem> configItemList;
}
