/*
 * Marker interface for the coupon presenter; it declares no members.
 */
package com.ixsalia.main.coupon

interface CouponPresenter
