/*
 * Binds SupplierListView2 to activity lifecycle events for the search screen.
 */
package com.ixsalia.supplier.view

import com.trello.rxlifecycle2.android.ActivityEvent

interface SupplierSearchView : SupplierListView2<ActivityEvent>
