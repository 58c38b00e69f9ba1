/*
 * Declares no members; OpenTablePresenter implements it as a marker type.
 */
package com.ixsalia.opentable.tableops;

interface TableOpsCallback {
}
