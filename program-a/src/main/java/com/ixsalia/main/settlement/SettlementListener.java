/*
 * Declares a settlement callback type with no methods, so implementing it adds no behavior.
 */
package com.ixsalia.main.settlement;

public interface SettlementListener {
}
