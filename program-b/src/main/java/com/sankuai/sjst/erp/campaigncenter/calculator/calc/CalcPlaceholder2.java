package com.sankuai.sjst.erp.campaigncenter.calculator.calc;

/**
 * 占位
 */
public class CalcPlaceholder2 {
}
