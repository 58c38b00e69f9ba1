/*
 * Serializable value object for one dining table and its current order entries: identity and area,
 * capacity and state, staff IDs, and a list of TableNumberEntity entries plus one selected entry.
 * Every constructor funnels into the full seventeen-argument constructor, and they differ mainly
 * in whether the entry list ends up null, holding the single entry, or copied. The getters for the
 * entry and the list create empty defaults on demand, emptyOrderInfo clears the order part in
 * place, and equality is based only on area, creation time, state and the local flag.
 */
package com.ixsalia.opentable.common.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ixsalia.opentable.common.DeviceHelper;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

@Keep
public class TableEntity implements Serializable {

    /**
     * Every constructor ends in the full constructor, whose body overwrites this initial empty
     * list with the list that was passed in, even when that is null, so this value never survives
     * construction.
     */
    private ArrayList<TableNumberEntity> numberEntities = new ArrayList<>();
    /**
     * Placeholder built through the (ID, realPerson, state, createTime) constructor with all
     * zeros, so isNull returns true for it; it is one shared instance, so setters called on it
     * affect every holder.
     */
    public final static TableEntity TABLE_ENTITY_NONE = new TableEntity(0,0,0,0);

    /**
     * Final and set once in the full constructor; the value 0 is what isNull checks for.
     */
    private final long    ID;
    private long    warehouseID;   // 所属区域ID
    private String  tableName;
    private int     maxPerson;
    private int     state;      // 餐桌状态
    private long    createTime;
    private boolean isSelect;   // 用手触摸的,默认为false
    /**
     * Only the full and copy constructors set this field, and getRealPerson does not read it.
     */
    private int     realPerson; // 实际就餐人数
    private boolean isLocal;    // 是否是真实生成的流水单
    private String drawerID;    // 开台员工ID
    private String settlementID; // 结帐员工ID
    /**
     * Defaults to 2 through the eight-argument constructor and is set back to 2 by emptyOrderInfo.
     */
    private int orderType;
    private String areaName; // 해당 구역 이름
    /**
     * Compared with ID in isTableChanged; values of 0 or below count as no move.
     */
    private long fromTableID;   // 해당 테이블 최초id
    /**
     * Selected entry; it can be null after the copy constructor or setNumberEntity(null), and
     * getNumberEntity then supplies a new default.
     */
    private TableNumberEntity numberEntity;
    private boolean isExistMessage;//是否存在掉单信息，true表示存在

    /**
     * Reads the ID field directly, so the argument must not be null; returns true for
     * TABLE_ENTITY_NONE and for any entity built with ID 0.
     */
    public static boolean isNull(TableEntity table) {
        return table.ID == 0L;
    }

    /**
     * Clears the order side in place and keeps ID, name, area, capacity, staff IDs, the selection,
     * the local flag and fromTableID. The selected entry becomes a zero-filled entry, the list
     * becomes null, creation time and state go to 0 and order type goes back to 2. It returns this
     * so the call can be chained.
     */
    public TableEntity emptyOrderInfo(){
        setNumberEntity(new TableNumberEntity(0,"0",0,0,0,0));
        // The new entry is not put into any list; getNumberEntities later returns a fresh empty
        // list, but getRealPerson reads the field and receives null until a list is set.
        setNumberEntities(null);
        setCreateTime(0);
        setState(0);
        setOrderType(2);
        setExistMessage(false);
        return this;
    }

    /**
     * Source-retention marker with no members; it is discarded at compile time and only tags the
     * return value of getState.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TableStatus {
    }

    /**
     * Passes a default entry and a null list, so numberEntities stays null until getNumberEntities
     * or setNumberEntities replaces it.
     */
    @Deprecated
    public TableEntity(long ID,
                       long warehouseID,
                       String tableName,
                       int maxPerson,
                       int state,
                       long createTime) {
        this(ID,
                warehouseID,
                tableName,
                maxPerson,
                state,
                createTime,
                new TableNumberEntity(),
                null
        );
    }

    /**
     * Chains with a null list and then replaces it with a one-element list holding the stored
     * entry, so the selected entry and the list's only element are the same object.
     */
    public TableEntity(long ID,
                       long warehouseID,
                       String tableName,
                       int maxPerson,
                       int state,
                       long createTime,
                       @NonNull TableNumberEntity numberEntity) {
        this(ID,
                warehouseID,
                tableName,
                maxPerson,
                state,
                createTime,
                numberEntity,
                null
        );
        // The double-brace list is an anonymous ArrayList subclass; TableEntity.this.numberEntity
        // is the field the chained call has just set from the parameter.
        numberEntities = new ArrayList<TableNumberEntity>() {{
            add(TableEntity.this.numberEntity);
        }};
    }

    /**
     * Fills the remaining fields with defaults: not selected, realPerson 0, not local, no staff
     * IDs, order type 2, no area name, fromTableID 0 and no missing-order message.
     */
    public TableEntity(long ID,
                       long warehouseID,
                       String tableName,
                       int maxPerson,
                       int state,
                       long createTime,
                       @NonNull TableNumberEntity numberEntity,
                       @NonNull ArrayList<TableNumberEntity> numberEntities) {
        this(ID,
                warehouseID,
                tableName,
                maxPerson,
                state,
                createTime,
                false,
                0,
                false,
                null,
                null,
                2,
                null,
                0L,
                numberEntity,
                numberEntities,
                false
        );
    }

    /**
     * Wraps the values in a new entry whose first two arguments are 0 and "0", then goes through
     * the seven-argument constructor, so the list holds that one entry. The state is stored on
     * both the table and the entry, realPerson goes only into the entry, and the table's own
     * realPerson field stays 0, as do the area and capacity.
     */
    public TableEntity(long ID,
                       int realPerson,
                       int state,
                       long createTime) {
        this(ID,
                0,
                null,
                0,
                state,
                createTime,
                new TableNumberEntity(
                        0,
                        "0",
                        createTime,
                        realPerson,
                        state,
                        ID
                )
        );
    }

    /**
     * Same as the four-argument form above, except that tableNumber is passed as the entry's first
     * argument instead of 0.
     */
    public TableEntity(long ID,
                       int realPerson,
                       int state,
                       long createTime,
                       int tableNumber) {
        this(ID,
                0,
                null,
                0,
                state,
                createTime,
                new TableNumberEntity(
                        tableNumber,
                        "0",
                        createTime,
                        realPerson,
                        state,
                        ID
                )
        );
    }

    /**
     * Creates a table with state 0, creation time 0 and an all-zero entry, which the
     * seven-argument constructor wraps in a one-element list.
     */
    public TableEntity(long ID,
                       long warehouseID,
                       String tableName,
                       int maxPerson) {
        this(ID,
                warehouseID,
                tableName,
                maxPerson,
                0,
                0,
                new TableNumberEntity(
                        0,
                        "0",
                        0L,
                        0,
                        0,
                        0
                )
        );
    }

    /**
     * Copies the scalar fields directly and takes the list from TableNumberEntity.newList. The
     * selected entry is then looked up in that list by table number, so it points into the new
     * list rather than at the entry of other.
     */
    public TableEntity(TableEntity other) {
        this(other.ID,
                other.warehouseID,
                other.tableName,
                other.maxPerson,
                other.state,
                other.createTime,
                other.isSelect,
                other.realPerson,
                other.isLocal,
                other.drawerID,
                other.settlementID,
                other.orderType,
                other.areaName,
                other.fromTableID,
                null,
                (ArrayList<TableNumberEntity>) TableNumberEntity.newList(other.numberEntities),
                other.isExistMessage
        );
        // The first match wins; if no entry has the same table number, numberEntity stays null and
        // getNumberEntity later returns a new default. other.numberEntity is read directly, so it
        // must be set.
        for (TableNumberEntity number : numberEntities) {
            if (number.getTableNumber() == other.numberEntity.getTableNumber()) {
                numberEntity = number;
                break;
            }
        }
    }

    /**
     * Every other constructor ends here; it stores each argument as given and keeps the caller's
     * list object rather than building a new one.
     */
    public TableEntity(long ID,
                       long warehouseID,
                       String tableName,
                       int maxPerson,
                       int state,
                       long createTime,
                       boolean isSelect,
                       int realPerson,
                       boolean isLocal,
                       String drawerID,
                       String settlementID,
                       int orderType,
                       String areaName,
                       long fromTableID,
                       TableNumberEntity numberEntity,
                       ArrayList<TableNumberEntity> numberEntities,
                       boolean isExistMessage) {
        this.ID = ID;
        this.warehouseID = warehouseID;
        this.tableName = tableName;
        this.maxPerson = maxPerson;
        this.state = state;
        this.createTime = createTime;
        this.isSelect = isSelect;
        this.realPerson = realPerson;
        this.isLocal = isLocal;
        this.drawerID = drawerID;
        this.settlementID = settlementID;
        this.orderType = orderType;
        this.areaName = areaName;
        this.fromTableID = fromTableID;
        this.numberEntity = numberEntity;
        this.numberEntities = numberEntities;
        this.isExistMessage = isExistMessage;
    }

    /**
     * Only area ID, creation time, state and local flag are compared, while ID, name and entries
     * are ignored. Two different tables in the same area with the same time, state and flag
     * therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        TableEntity that = (TableEntity) o;

        if (warehouseID != that.getWarehouseID())
            return false;

        if (createTime != that.getCreateTime())
            return false;

        if (state != that.getState())
            return false;

        return isLocal == that.isLocal();
    }

    /**
     * Mixes the same four fields as equals, so the two stay consistent; each long is folded by XOR
     * of its high and low halves. For example, area 5, time 0, state 1 and not local give 5, then
     * 155, then 4806, then 148986.
     */
    @Override
    public int hashCode() {
        int result = (int) (warehouseID ^ (warehouseID >>> 32));
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + state;
        result = 31 * result + (isLocal ? 1 : 0);
        return result;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDrawerID() {
        return drawerID;
    }

    public long getFromTableID() {
        return fromTableID;
    }

    public long getID() {
        return ID;
    }

    public int getMaxPerson() {
        return maxPerson;
    }

    /**
     * Replaces a null list with an empty one on demand and returns the live list, so changes made
     * by callers alter this entity.
     */
    public ArrayList<TableNumberEntity> getNumberEntities() {
        if (numberEntities == null)
            numberEntities = new ArrayList<>();
        return numberEntities;
    }

    /**
     * Installs a default entry on demand when none is set; that entry is not added to the list.
     */
    public TableNumberEntity getNumberEntity() {
        if (numberEntity == null)
            numberEntity = new TableNumberEntity();
        return numberEntity;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * 获取真正的人数
     */
    public int getRealPerson() {
        // Derives the count from the entry list through DeviceHelper instead of the realPerson
        // field, and passes the field itself, which is null after the deprecated constructor or
        // emptyOrderInfo.
        return DeviceHelper.getRealPersonCount(numberEntities);
    }

    public String getSettlementID() {
        return settlementID;
    }

    public @TableStatus
    int getState() {
        return state;
    }

    public String getTableName() {
        return tableName;
    }

    public long getWarehouseID() {
        return warehouseID;
    }

    public boolean isExistMessage() {
        return isExistMessage;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * True only when an origin ID above 0 is recorded and it differs from this ID: fromTableID 7
     * on table 9 gives true, while 0 or 9 gives false.
     */
    public boolean isTableChanged() {
        return getFromTableID() > 0 && getFromTableID() != getID();
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDrawerID(String drawerID) {
        this.drawerID = drawerID;
    }

    public void setExistMessage(boolean existMessage) {
        isExistMessage = existMessage;
    }

    public void setFromTableID(long fromTableID) {
        this.fromTableID = fromTableID;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * Stores the list as given; null is accepted, and getNumberEntities turns it into an empty
     * list.
     */
    public void setNumberEntities(ArrayList<TableNumberEntity> numberEntities) {
        this.numberEntities = numberEntities;
    }

    public void setNumberEntity(TableNumberEntity numberEntity) {
        this.numberEntity = numberEntity;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSettlementID(String settlementID) {
        this.settlementID = settlementID;
    }

    public void setState(int state) {
        this.state = state;
    }
}
