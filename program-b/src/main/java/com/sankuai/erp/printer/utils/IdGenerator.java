/*
 * Hands out sequential int ids from a static counter, starting at 0.
 */
package com.sankuai.erp.printer.utils;

/**
 * <p>
 * 注意:采用静态变量，未考虑多线程共享
 */
public class IdGenerator {
    private static int counter = 0;

    /**
     * 生成下一个ID
     */
    public static int nextId() {
        return counter++;
    }
}
