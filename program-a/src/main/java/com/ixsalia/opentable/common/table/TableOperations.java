/*
 * Declares the table and area operations a backend must offer. These are moving, merging,
 * switching and releasing tables, loading and refreshing areas, submitting orders, and looking up
 * a table by barcode. Each method reports through a callback instead of a return value and may
 * throw MyException.
 */
package com.ixsalia.opentable.common.table;

import com.ixsalia.opentable.common.MyException;
import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.MessageCallback;
import com.ixsalia.opentable.common.ResultCallback;
import com.ixsalia.opentable.common.TableCallback;
import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.TableSwapCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;

public interface TableOperations {
    void transferTable(long fromTableID, long toTableID, TableCallback callback) throws MyException;

    void mergeTable(long tableID, long tableReferID, TableListCallback callback) throws MyException;

    void loadArea(long areaID, ResultCallback callback) throws MyException;

    void loadAreaTables(AreaEntity area, ResultCallback callback) throws MyException;

    /**
     * Takes the area as an int, unlike the long area IDs the other methods here take.
     */
    void switchTable(TableEntity table, TableEntity toTable, int areaID, TableSwapCallback callback) throws MyException;

    void loadTable(TableEntity table, ResultCallback callback) throws MyException;

    void submitOrder(AreaListCallback callback) throws MyException;

    void lookupTable(String barcode, MessageCallback callback) throws MyException;

    void releaseArea(long areaID, ResultCallback callback) throws MyException;

    void releaseTable(TableEntity table, ResultCallback callback) throws MyException;

    void refreshArea(long areaID, ResultCallback callback) throws MyException;
}
