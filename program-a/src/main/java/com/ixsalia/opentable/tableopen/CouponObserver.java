/*
 * Empty interface that declares no methods; TableOpenPresenter implements it.
 */
package com.ixsalia.opentable.tableopen;

interface CouponObserver {
}
