/*
 * A PLU report's product rows, plus a flag, on by default, for printing help text.
 */
package com.sankuai.erp.retail.business.print.biz.bean;

import java.util.List;

public class PluReportBizBean {
    public List<PluBizBean> goodsList; //PLU列表
    public boolean printHelp = true; //是否打印帮助信息
}
