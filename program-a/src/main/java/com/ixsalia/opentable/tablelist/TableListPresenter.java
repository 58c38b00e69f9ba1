/*
 * Interface with no members, implemented by TableListPresenterImpl.
 */
package com.ixsalia.opentable.tablelist;

interface TableListPresenter {
}
