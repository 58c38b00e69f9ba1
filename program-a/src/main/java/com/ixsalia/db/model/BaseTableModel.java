package com.ixsalia.db.model;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * A table of the shop whose rows may have to be unique in some columns ({@link #uniqueColumns},
 * set by the subclass in its init): the checks for duplicates, the error message of a refused
 * write, and the SQL that marks changed rows for the next upload.
 * <p>
 * The duplicate checks only look at the shop's rows that {@link #activeCondition} keeps (all
 * rows when it is empty).
 */
public class BaseTableModel extends SqlModel {

    /**
     * The columns whose values must be unique among the shop's rows. Set in init (which runs
     * before the fields of this class are initialised, so they have no initialisers).
     */
    protected String[] uniqueColumns;
    /** Rows that count for the duplicate checks, as a condition (null: every row). */
    @Nullable
    protected String activeCondition;

    public BaseTableModel(Context context) {
        super(context);
    }

    /**
     * The assignments that mark a changed row for upload (changed, not yet sent, changed now),
     * followed by a space, for an update statement.
     */
    public String getUpdateTrackingSql() {
        return "nUpdateFlag=2,nIsUpdated=0,nOperationTime=" + System.currentTimeMillis() + " ";
    }

    private String shopCondition() {
        String condition = getTableName() + ".nShopID=?";
        return activeCondition == null || activeCondition.isEmpty() ? condition : condition + " and " + activeCondition;
    }

    /** Chooses the shop's row with this id. */
    public void setIdSelection(String id) {
        setWhere(getIdFieldName() + "=? and nShopID=?", new String[]{id, getShopID()});
    }

    /** Chooses the shop's row with this id. */
    public void filterByCode(String id) {
        setWhere(getTableName() + "." + getIdFieldName() + "=? and " + shopCondition(), new String[]{id, getShopID()});
    }

    /**
     * Chooses the shop's row with this id (with the table's name before the columns, so a join set
     * with setFromClause can be read too).
     */
    public void filterByProductId(long id, boolean joined) {
        filterByCode(String.valueOf(id));
    }

    /** Chooses the shop's rows whose column has this value. */
    public void filterByColumnValue(String column, @Nullable String value) {
        if (value == null) {
            setWhere(column + " is null and " + shopCondition(), new String[]{getShopID()});
        } else {
            setWhere(column + "=? and " + shopCondition(), new String[]{value, getShopID()});
        }
    }

    /** Chooses the shop's rows with this value in the first unique column. */
    public void filterByUniqueValue(String value) {
        filterByColumnValue(uniqueColumns[0], value);
    }

    /** As filterByUniqueValue, leaving out the row with this id. */
    public void filterByUniqueValueExcludingId(String value, String id) {
        setWhere(uniqueColumns[0] + "=? and " + getIdFieldName() + "<>? and " + shopCondition(),
                new String[]{value, id, getShopID()});
    }

    private String uniqueCondition(String[] values, java.util.List<String> args) {
        StringBuilder condition = new StringBuilder();
        for (int i = 0; uniqueColumns != null && i < uniqueColumns.length && i < values.length; i++) {
            if (condition.length() > 0) {
                condition.append(" and ");
            }
            if (values[i] == null) {
                condition.append("ifnull(").append(uniqueColumns[i]).append(",'')=''");
            } else {
                condition.append(uniqueColumns[i]).append("=?");
                args.add(values[i]);
            }
        }
        return condition.toString();
    }

    /** Chooses the shop's rows having all these values in the unique columns. */
    public void filterByUniqueValues(String[] values) {
        java.util.List<String> args = new java.util.ArrayList<>();
        String condition = uniqueCondition(values, args);
        args.add(getShopID());
        setWhere((condition.isEmpty() ? "" : condition + " and ") + shopCondition(), args.toArray(new String[0]));
    }

    /** As filterByUniqueValues, leaving out the row with this id. */
    public void filterByUniqueValuesExcludingId(String[] values, String id) {
        java.util.List<String> args = new java.util.ArrayList<>();
        String condition = uniqueCondition(values, args);
        args.add(id);
        args.add(getShopID());
        setWhere((condition.isEmpty() ? "" : condition + " and ") + getIdFieldName() + "<>? and " + shopCondition(),
                args.toArray(new String[0]));
    }
}
