package com.ixsalia.db.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;

import org.json.JSONException;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 商品规格属性：the attribute groups (T_STRING rows of nFieldType 185, written by
 * AttributeGroupModel) and the attributes (rules) in them, also T_STRING rows.
 * <p>
 * An attribute row keeps its name in sFieldName, the rule type (0 increase, 1 reduce, 2 fixed
 * price, 3 discount, 4 increase by ratio) in nSpareField1, its group in nSpareField2, its value in
 * fSpareField1, 1 in nSpareField3 when it is selected by default, "1" in sSpareField1 when it may
 * be chosen several times, and in sSpareField2 the product types it is limited to (comma
 * separated ids, empty for every type). Deleted rows keep sIsActive 'N'.
 */
public class AttributeModel extends SqlModel implements Closeable {

    /** nFieldType of the attribute groups. */
    public static final int GROUP_FIELD_TYPE = 185;
    /** nFieldType of the attributes. */
    public static final int ATTRIBUTE_FIELD_TYPE = 186;

    private static final String ATTRIBUTE_COLUMNS = "_id,sFieldName,nSpareField1,nSpareField2,fSpareField1,nSpareField3,sSpareField1,sSpareField2";
    private static final String GROUP_COLUMNS = "_id,sFieldName,nSpareField1,nSpareField2,nSpareField3";

    public AttributeModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
        try {
            tableInfo.put(FIELD_NAMES, "_id,nShopID,nFieldType,sFieldName,sFieldValue,sIsActive,nUserID,nDateTime,nUpdateFlag,"
                    + "nIsUpdated,nOperationTime,sPlatform,sSpareField1,sSpareField2,nSpareField1,nSpareField2,nSpareField3,"
                    + "fSpareField1,fSpareField2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------------- reading

    private ArrayList<ProductAttributeRuleEntity> readAttributes(String condition, List<String> args) {
        ArrayList<ProductAttributeRuleEntity> result = new ArrayList<>();
        ArrayList<String> allArgs = new ArrayList<>();
        allArgs.add(getShopID());
        allArgs.add("" + ATTRIBUTE_FIELD_TYPE);
        allArgs.addAll(args);
        Cursor cursor = getDatabase().rawQuery("select " + ATTRIBUTE_COLUMNS + " from T_STRING where nShopID = ? and nFieldType = ?"
                + " and sIsActive = 'Y'" + condition + " order by nSpareField2, _id", allArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                ProductAttributeRuleEntity rule = new ProductAttributeRuleEntity(cursor.getLong(0), cursor.getString(1),
                        cursor.getLong(2), cursor.getLong(3), cursor.getString(7), cursor.getDouble(4));
                rule.isDefaultSelect = cursor.getInt(5) == 1;
                rule.isAllowMultipleSelect = "1".equals(cursor.getString(6));
                result.add(rule);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private ArrayList<SpecificationAttributesEntity> readGroups(String condition, List<String> args) {
        ArrayList<SpecificationAttributesEntity> result = new ArrayList<>();
        ArrayList<String> allArgs = new ArrayList<>();
        allArgs.add(getShopID());
        allArgs.add("" + GROUP_FIELD_TYPE);
        allArgs.addAll(args);
        Cursor cursor = getDatabase().rawQuery("select " + GROUP_COLUMNS + " from T_STRING where nShopID = ? and nFieldType = ?"
                + " and sIsActive = 'Y'" + condition + " order by _id", allArgs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                SpecificationAttributesEntity group = new SpecificationAttributesEntity();
                group.setGroupID(cursor.getLong(0));
                group.setGroupName(cursor.getString(1) == null ? "" : cursor.getString(1));
                group.setMandatorySelect(cursor.getInt(2) == 1);
                // nSpareField2 1 means the group allows a single choice only.
                group.setMultipleSelect(cursor.getInt(3) != 1);
                group.setAttributeType(cursor.getLong(4));
                result.add(group);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Puts each attribute into its group; with dropEmpty the groups left without attributes are
     * taken out.
     */
    private static ArrayList<SpecificationAttributesEntity> fillGroups(ArrayList<SpecificationAttributesEntity> groups,
                                                                       List<ProductAttributeRuleEntity> rules, boolean dropEmpty) {
        ArrayList<SpecificationAttributesEntity> result = new ArrayList<>();
        for (SpecificationAttributesEntity group : groups) {
            ArrayList<ProductAttributeRuleEntity> groupRules = new ArrayList<>();
            for (ProductAttributeRuleEntity rule : rules) {
                if (rule.groupTypeID == group.getGroupID()) {
                    groupRules.add(rule);
                }
            }
            group.setProductAttributeRuleEntities(groupRules);
            if (!dropEmpty || !groupRules.isEmpty()) {
                result.add(group);
            }
        }
        return result;
    }

    /** Limits the attributes to those of a product type (or of every type). */
    private static String typeCondition(@Nullable String typeID, List<String> args) {
        if (TextUtils.isEmpty(typeID)) {
            return "";
        }
        args.add("%," + typeID + ",%");
        return " and (ifnull(sSpareField2, '') = '' or ',' || sSpareField2 || ',' like ?)";
    }

    private static String nameCondition(@Nullable String name, List<String> args) {
        if (TextUtils.isEmpty(name) || "null".equals(name)) {
            return "";
        }
        args.add("%" + name + "%");
        return " and sFieldName like ?";
    }

    private static String inCondition(String column, Collection<String> ids, List<String> args) {
        StringBuilder sb = new StringBuilder(" and ").append(column).append(" in (");
        int i = 0;
        for (String id : ids) {
            sb.append(i++ == 0 ? "?" : ",?");
            args.add(id);
        }
        if (i == 0) {
            return " and 0";
        }
        return sb.append(")").toString();
    }

    private static ArrayList<String> split(@Nullable String ids) {
        ArrayList<String> result = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!TextUtils.isEmpty(id.trim())) {
                    result.add(id.trim());
                }
            }
        }
        return result;
    }

    /** Every attribute of the shop. */
    public ArrayList<ProductAttributeRuleEntity> getAttributeList() {
        return readAttributes("", new ArrayList<>());
    }

    public ArrayList<ProductAttributeRuleEntity> getAttributeListByIds(Collection<Long> ids) {
        ArrayList<String> args = new ArrayList<>();
        ArrayList<String> idList = new ArrayList<>();
        for (Long id : ids) {
            idList.add(String.valueOf(id));
        }
        return readAttributes(inCondition("_id", idList, args), args);
    }

    /** The attributes that apply to any of the product types (comma separated ids). */
    public ArrayList<ProductAttributeRuleEntity> getAttributeListByTypeIds(String typeIds) {
        ArrayList<String> args = new ArrayList<>();
        ArrayList<String> types = split(typeIds);
        if (types.isEmpty()) {
            return getAttributeList();
        }
        StringBuilder condition = new StringBuilder(" and (ifnull(sSpareField2, '') = ''");
        for (String type : types) {
            condition.append(" or ',' || sSpareField2 || ',' like ?");
            args.add("%," + type + ",%");
        }
        condition.append(")");
        return readAttributes(condition.toString(), args);
    }

    /** The attributes of a product type; "" gives all of them. */
    public ArrayList<ProductAttributeRuleEntity> getAttributeRules(String typeID) {
        ArrayList<String> args = new ArrayList<>();
        return readAttributes(typeCondition(typeID, args), args);
    }

    /** The attributes of a group (all groups when empty) whose name holds the text, for a product type. */
    public ArrayList<ProductAttributeRuleEntity> getRules(String groupId, String name, @Nullable String typeID) {
        ArrayList<String> args = new ArrayList<>();
        String condition = "";
        if (!TextUtils.isEmpty(groupId)) {
            condition += " and nSpareField2 = ?";
            args.add(groupId);
        }
        condition += nameCondition(name, args);
        condition += typeCondition(typeID, args);
        return readAttributes(condition, args);
    }

    /**
     * The attributes of a group (all when groupId is null) whose name holds the text; those in
     * checked come back marked.
     */
    public ArrayList<ProductAttributeRuleEntity> queryAttributes(@Nullable String groupId, String text,
                                                                 @Nullable HashMap<Long, ProductAttributeRuleEntity> checked) {
        ArrayList<ProductAttributeRuleEntity> result = getRules(groupId, text, null);
        if (checked != null) {
            for (ProductAttributeRuleEntity rule : result) {
                rule.isEditCheck = checked.containsKey(rule.id);
            }
        }
        return result;
    }

    /**
     * The groups with their attributes of a product type whose name holds the text and whose rule
     * type is one of resTypes (comma separated); with isProductTypeGroup the groups left without
     * attributes are taken out. A list of SpecificationAttributesEntity, raw as its callers
     * take it.
     */
    public ArrayList queryAttributes(String typeID, String text, String resTypes, boolean isProductTypeGroup) {
        ArrayList<String> args = new ArrayList<>();
        String condition = typeCondition(typeID, args) + nameCondition(text, args);
        ArrayList<String> types = split(resTypes);
        if (!types.isEmpty()) {
            condition += inCondition("nSpareField1", types, args);
        }
        return fillGroups(readGroups("", new ArrayList<>()), readAttributes(condition, args), isProductTypeGroup);
    }

    /**
     * The groups (ids comma separated, all when empty) with the attributes of a product type whose
     * name holds the text; with onlyWithAttributes the groups left without attributes are taken
     * out.
     */
    public ArrayList<SpecificationAttributesEntity> queryAttributeGroupItems(String text, String typeID, String groupIds, boolean onlyWithAttributes) {
        ArrayList<String> groupArgs = new ArrayList<>();
        ArrayList<String> ids = split(groupIds);
        String groupCondition = ids.isEmpty() ? "" : inCondition("_id", ids, groupArgs);
        ArrayList<String> args = new ArrayList<>();
        String condition = typeCondition(typeID, args) + nameCondition(text, args);
        return fillGroups(readGroups(groupCondition, groupArgs), readAttributes(condition, args), onlyWithAttributes);
    }

    /** Every group with its attributes. */
    public ArrayList<SpecificationAttributesEntity> queryAttributeGroups() {
        return fillGroups(readGroups("", new ArrayList<>()), getAttributeList(), false);
    }

    public ArrayList<SpecificationAttributesEntity> getAllAttributeGroups() {
        return queryAttributeGroups();
    }

    public ArrayList<SpecificationAttributesEntity> getAllAttributeList() {
        return queryAttributeGroups();
    }

    public ArrayList<SpecificationAttributesEntity> getAllAttributes() {
        return queryAttributeGroups();
    }

    public ArrayList<SpecificationAttributesEntity> loadAllAttributes() {
        return queryAttributeGroups();
    }

    /** The name of a group, "" when there is none. */
    public String queryGroupNameById(long groupId) {
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(groupId));
        ArrayList<SpecificationAttributesEntity> groups = readGroups(" and _id = ?", args);
        return groups.isEmpty() ? "" : groups.get(0).getGroupName();
    }

    /** True when the group still holds attributes. */
    public boolean hasChildAttributes(String groupId) {
        return !getRules(groupId, "", null).isEmpty();
    }

    // ---------------------------------------------------------------- writing

    private long groupAttributeType(String groupId) {
        ArrayList<String> args = new ArrayList<>();
        args.add(groupId);
        ArrayList<SpecificationAttributesEntity> groups = readGroups(" and _id = ?", args);
        return groups.isEmpty() ? 0 : groups.get(0).getAttributeType();
    }

    private ContentValues attributeValues(String name, long ruleType, String groupId, String value,
                                          boolean isDefaultSelect, boolean isAllowMultipleSelect, @Nullable String typeIds) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("nSpareField1", ruleType);
        values.put("nSpareField2", TextUtils.isEmpty(groupId) ? "0" : groupId);
        values.put("fSpareField1", TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value));
        values.put("nSpareField3", isDefaultSelect ? 1 : 0);
        values.put("sSpareField1", isAllowMultipleSelect ? "1" : "0");
        if (typeIds != null) {
            values.put("sSpareField2", typeIds);
        }
        values.put("nOperationTime", System.currentTimeMillis());
        return values;
    }

    private boolean insertRow(String id, ContentValues values) {
        values.put("_id", id);
        values.put("nShopID", getShopID());
        values.put("nFieldType", ATTRIBUTE_FIELD_TYPE);
        values.put("sIsActive", "Y");
        values.put("nUserID", getUserID());
        values.put("nDateTime", System.currentTimeMillis());
        try {
            return getDatabase().insertOrThrow("T_STRING", null, values) != -1;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            return false;
        }
    }

    private boolean updateRow(String id, ContentValues values) {
        try {
            return getDatabase().update("T_STRING", values, "_id = ? and nShopID = ? and nFieldType = ?",
                    new String[]{id, getShopID(), "" + ATTRIBUTE_FIELD_TYPE}) > 0;
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
            return false;
        }
    }

    /** Adds an attribute to a group; its rule type is the group's attribute type. */
    public boolean insertAttribute(String id, String name, String groupId, String value, boolean isDefaultSelect, boolean isAllowMultipleSelect) {
        return insertRow(id, attributeValues(name, groupAttributeType(groupId), groupId, value, isDefaultSelect, isAllowMultipleSelect, null));
    }

    public boolean updateAttribute(String id, String name, String groupId, String value, boolean isDefaultSelect, boolean isAllowMultipleSelect) {
        return updateRow(id, attributeValues(name, groupAttributeType(groupId), groupId, value, isDefaultSelect, isAllowMultipleSelect, null));
    }

    /**
     * Called before the other attributes of a single-choice group lose their default mark: the
     * message of an earlier write is forgotten.
     */
    public void prepareDefaultReset() {
        setErrorMessage("");
    }

    /** Adds a rule of a type and value for the product types (comma separated ids, empty for all). */
    public boolean insertRule(String ruleId, String name, String type, String value, String typeIds) {
        return insertRow(ruleId, attributeValues(name, Long.parseLong(type), "", value, false, false, typeIds == null ? "" : typeIds));
    }

    public boolean updateRule(String ruleId, String name, String type, String value, String typeIds) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("nSpareField1", Long.parseLong(type));
        values.put("fSpareField1", TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value));
        values.put("sSpareField2", typeIds == null ? "" : typeIds);
        values.put("nOperationTime", System.currentTimeMillis());
        return updateRow(ruleId, values);
    }

    /** Marks an attribute deleted. */
    public boolean delete(String id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nOperationTime", System.currentTimeMillis());
        return updateRow(id, values);
    }

    public boolean deleteByIds(long[] ids) {
        if (ids == null) {
            return false;
        }
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (long id : ids) {
                if (!delete(String.valueOf(id))) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Moves the attributes (ids, with their names for the message) into another group, in the
     * given database's transaction when one is given.
     */
    public boolean moveAttributesToGroup(@Nullable SQLiteDatabase database, long[] ids, String[] names, String groupId) {
        if (ids == null) {
            return false;
        }
        SQLiteDatabase db = database == null ? getDatabase() : database;
        db.beginTransaction();
        try {
            for (int i = 0; i < ids.length; i++) {
                ContentValues values = new ContentValues();
                values.put("nSpareField2", groupId);
                values.put("nOperationTime", System.currentTimeMillis());
                if (!updateRow(String.valueOf(ids[i]), values)) {
                    if (names != null && i < names.length) {
                        setErrorMessage(names[i]);
                    }
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
