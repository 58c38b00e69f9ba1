/*
 * Carries what writeSheet needs to lay out one worksheet: the sheet name, the header texts, the
 * row maps keyed by those texts, an optional group-column key and the headers treated as numeric.
 * The constructor stores the caller's lists and arrays as given, and the getters hand the same
 * objects back.
 */
package com.ixsalia.member.transfer;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ExportSheet {
    private String title;
    private String sheetName;
    private ArrayList<Object> preRows;
    private ArrayList<Object> postRows;
    /**
     * A row map whose "isGroup" value is "true" is a group marker; any other map is a data row
     * keyed by header text.
     */
    private ArrayList<HashMap<String, String>> data;
    /**
     * When null, writeSheet writes no group column, so data starts in column 0 and no cells are
     * merged.
     */
    private String groupKey;
    private String[] headers;
    /**
     * Filled from the specialColumns argument and passed to ToastUtil.isNumericColumn for each
     * header.
     */
    private String[] numericColumns;

    public ExportSheet(String title,
                       String sheetName,
                       ArrayList<Object> preRows,
                       ArrayList<Object> postRows,
                       ArrayList<HashMap<String, String>> data,
                       @Nullable String groupKey,
                       String[] headers,
                       String[] specialColumns){
        this.title = title;
        this.sheetName = sheetName;
        this.preRows = preRows;
        this.postRows = postRows;
        this.data = data;
        this.groupKey = groupKey;
        this.headers = headers;
        this.numericColumns = specialColumns;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String[] getHeaders() {
        return headers;
    }

    @Nullable
    public String getGroupKey() {
        return groupKey;
    }

    public String[] getNumericColumns() {
        return numericColumns;
    }
}
