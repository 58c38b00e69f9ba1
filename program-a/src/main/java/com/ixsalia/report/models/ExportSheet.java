/*
 * Describes one sheet to export: a title and sheet name, column and footer-column key/value pairs,
 * the row data as string maps, an optional footer text, the ordered column names and, optionally,
 * which of those names are sensitive. Both constructors store the given references as they are,
 * without copying. Later changes to the passed lists or arrays therefore show through the getters.
 */
package com.ixsalia.report.models;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ExportSheet {
    private String title;
    private String sheetName;
    private ArrayList<KeyValue> columns;
    private ArrayList<KeyValue> footerColumns;
    private ArrayList<HashMap<String, String>> data;
    private String footer;
    private String[] columnNames;
    /**
     * Stays null when the seven-argument constructor is used.
     */
    private String[] sensitiveColumns;

    public ExportSheet(String title, String sheetName, ArrayList<KeyValue> columns, ArrayList<KeyValue> footerColumns,
                       ArrayList<HashMap<String, String>> data,
                       @Nullable String footer,
                       String[] columnNames,
                       String[] sensitiveColumns) {
        this.title = title;
        this.sheetName = sheetName;
        this.columns = columns;
        this.footerColumns = footerColumns;
        this.data = data;
        this.footer = footer;
        this.columnNames = columnNames;
        this.sensitiveColumns = sensitiveColumns;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    public String getSheetName() {
        return sheetName;
    }

    public String getTitle() {
        return title;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public @Nullable String getFooter() {
        return footer;
    }

    public String[] getSensitiveColumns() {
        return sensitiveColumns;
    }

    /**
     * When footerColumns is null, a new empty list is returned on every call, so items added to
     * that result are not kept in the sheet. Otherwise the stored list itself is returned and can
     * be changed through it.
     */
    public ArrayList<KeyValue> getFooterColumns() {
        if (footerColumns == null) {
            return new ArrayList<>();
        } else {
            return footerColumns;
        }
    }

    /**
     * Same rule as getFooterColumns: a fresh empty list when columns is null, otherwise the stored
     * list itself.
     */
    public ArrayList<KeyValue> getColumns() {
        if (columns == null) {
            return new ArrayList<>();
        } else {
            return columns;
        }
    }
    /**
     * Works like the other constructor but leaves sensitiveColumns null, so getSensitiveColumns
     * returns null for sheets built this way.
     */
    public ExportSheet(String title, String sheetName, ArrayList<KeyValue> columns, ArrayList<KeyValue> footerColumns,
    ArrayList<HashMap<String, String>> data,
    String footer,
    String[] columnNames) {
        this.title = title;
        this.sheetName = sheetName;
        this.columns = columns;
        this.footerColumns = footerColumns;
        this.data = data;
        this.footer = footer;
        this.columnNames = columnNames;
    }

    /**
     * Mutable pair: both public fields can be reassigned after construction.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
