/*
 * Empty marker interface that the unit selection view model implements. It declares no members.
 */
package com.ixsalia.product.unit

interface ProductUnitSelectContract
