/*
 * A single-method callback that receives one value of type T.
 */
package com.sankuai.erp.base.service.labelscale;

public interface Callback2<T> {

  void accept(T value);
}
