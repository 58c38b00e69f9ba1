package com.sankuai.erp.retail.business.check.core;

/**
 * CheckItem 检查项
 * the CheckItem interface.
 * <p>
 */

public interface CheckItem {
    /**
     * 执行检查项并得到返回结果
     *
     * @return 检查通过返回true
     */
    boolean isPassed();

    /**
     * 获得检查项的描述
     *
     * @return 检查项的描述
     */
    String getMessage();

    /**
     * 是否是可选的检查项
     *
     * @return 如果是返回true，不是可选的检查项则返回false
     */
    boolean isOptional();

    /**
     * 是否要中断检查
     *
     * @return 如果需要中断则返回true，不需要中断返回false
     */
    boolean isInterrupting();
}
