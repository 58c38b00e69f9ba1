/*
 * Marker interface for CallbackViewModel callback types; it declares no methods.
 */
package com.sankuai.erp.base.platform.viewmodel;

public interface Callback2 {
}
