/*
 * Callbacks the table list screen receives from its presenter: area results, table results (never
 * null from the callbacks) and error text to show.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

public interface TableListView {

    void queryAreaListAfter(ArrayList<AreaEntity> areaList);

    void queryTableListAfter(ArrayList<TableEntity> tableList);

    void toastErrorMessage(String message);
}
