/*
 * Binds SupplierListView2 to fragment lifecycle events for supplier lists hosted in a fragment.
 */
package com.ixsalia.supplier.view

import com.trello.rxlifecycle2.android.FragmentEvent

interface SupplierListView : SupplierListView2<FragmentEvent>
