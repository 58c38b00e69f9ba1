package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

/**
 * @Description 占位类，无实际作用
 */
public class CalcPlaceholder {

}
