/*
 * Reports the outcome of a table swap, with both tables and a status code.
 */
package com.ixsalia.opentable.common;

import com.ixsalia.opentable.common.entity.TableEntity;

public interface TableSwapCallback {
    void onTableSwapped(boolean v, TableEntity fromTable, TableEntity toTable, int status);
}
