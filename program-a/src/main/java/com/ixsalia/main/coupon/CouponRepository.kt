/*
 * Marker interface for the coupon repository; it declares no members.
 */
package com.ixsalia.main.coupon

interface CouponRepository
