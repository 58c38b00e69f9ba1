package com.ixsalia.print.printtype;

/**
 * 打印类型标记
 */
public interface PrintTypeMarker {

}
