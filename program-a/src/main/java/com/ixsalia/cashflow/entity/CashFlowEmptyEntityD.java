/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ixsalia.cashflow.entity;

class CashFlowEmptyEntityD {
}
