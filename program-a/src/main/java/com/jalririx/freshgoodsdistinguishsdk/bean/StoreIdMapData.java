/*
 * Holds the mapping state of one store item: its store id and name, a current model item and
 * category, and five numbered model-id slots, each with a select count and a mapped type. It also
 * keeps overall select counters, a lock status and String timestamps. The two-argument constructor
 * seeds a fresh mapping with one selection, while the no-argument one leaves everything at
 * defaults for the setters to fill. No setter checks its value.
 */
package com.jalririx.freshgoodsdistinguishsdk.bean;

public class StoreIdMapData {

	/**
	 * Times are kept as Strings; nothing here parses or checks their format.
	 */
	private String createTime;
	/**
	 * The explicit "= 0" initializers here and below equal Java's defaults and run in both
	 * constructors before the constructor body, so the two-argument constructor's assignments of 1
	 * are the values that stick.
	 */
	private int lockStatus = 0;
	private int mappedType = 0;
	private String selectTime;
	private String storeItemId;
	private String storeItemName;
	private int selectCount = 0;
	private int classifySelectCount = 0;
	/**
	 * The numbered fields pair up by suffix as treIdSelectCountN, mappedTypeN and treItemIdN; the
	 * two-argument constructor fills slot 1's id and count together and leaves slots 2 to 5 empty.
	 */
	private int treIdSelectCount1 = 0;
	private int mappedType1 = 0;
	private int treIdSelectCount2 = 0;
	private int mappedType2 = 0;
	private int treIdSelectCount3 = 0;
	private int mappedType3 = 0;
	private int treIdSelectCount4 = 0;
	private int mappedType4 = 0;
	private int treIdSelectCount5 = 0;
	private int mappedType5 = 0;
	private String treCategoryId;
	private String treCategoryName;
	/**
	 * The unsuffixed model item id and category are separate from the five numbered ids; setting
	 * one does not update the others.
	 */
	private String treItemId;
	private String treItemName;
	private String treItemId1;
	private String treItemId2;
	private String treItemId3;
	private String treItemId4;
	private String treItemId5;
	private String updateTime;

	public int getClassifySelectCount() {
		return classifySelectCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getLockStatus() {
		return lockStatus;
	}

	public int getMappedType() {
		return mappedType;
	}

	public int getMappedType1() {
		return mappedType1;
	}

	public int getMappedType2() {
		return mappedType2;
	}

	public int getMappedType3() {
		return mappedType3;
	}

	public int getMappedType4() {
		return mappedType4;
	}

	public int getMappedType5() {
		return mappedType5;
	}

	public int getSelectCount() {
		return selectCount;
	}

	public String getSelectTime() {
		return selectTime;
	}

	public String getStoreItemId() {
		return storeItemId;
	}

	public String getStoreItemName() {
		return storeItemName;
	}

	public String getTreCategoryId() {
		return treCategoryId;
	}

	public String getTreCategoryName() {
		return treCategoryName;
	}

	public int getTreIdSelectCount1() {
		return treIdSelectCount1;
	}

	public int getTreIdSelectCount2() {
		return treIdSelectCount2;
	}

	public int getTreIdSelectCount3() {
		return treIdSelectCount3;
	}

	public int getTreIdSelectCount4() {
		return treIdSelectCount4;
	}

	public int getTreIdSelectCount5() {
		return treIdSelectCount5;
	}

	public String getTreItemId() {
		return treItemId;
	}

	public String getTreItemId1() {
		return treItemId1;
	}

	public String getTreItemId2() {
		return treItemId2;
	}

	public String getTreItemId3() {
		return treItemId3;
	}

	public String getTreItemId4() {
		return treItemId4;
	}

	public String getTreItemId5() {
		return treItemId5;
	}

	public String getTreItemName() {
		return treItemName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setClassifySelectCount(int classifySelectCount) {
		this.classifySelectCount = classifySelectCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}

	public void setMappedType(int mappedType) {
		this.mappedType = mappedType;
	}

	public void setMappedType1(int mappedType1) {
		this.mappedType1 = mappedType1;
	}

	public void setMappedType2(int mappedType2) {
		this.mappedType2 = mappedType2;
	}

	public void setMappedType3(int mappedType3) {
		this.mappedType3 = mappedType3;
	}

	public void setMappedType4(int mappedType4) {
		this.mappedType4 = mappedType4;
	}

	public void setMappedType5(int mappedType5) {
		this.mappedType5 = mappedType5;
	}

	/**
	 * Any int is accepted, including negatives; counts change only through these setters or the
	 * two-argument constructor.
	 */
	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public void setSelectTime(String selectTime) {
		this.selectTime = selectTime;
	}

	public void setStoreItemId(String storeItemId) {
		this.storeItemId = storeItemId;
	}

	public void setStoreItemName(String storeItemName) {
		this.storeItemName = storeItemName;
	}

	public void setTreCategoryId(String treCategoryId) {
		this.treCategoryId = treCategoryId;
	}

	public void setTreCategoryName(String treCategoryName) {
		this.treCategoryName = treCategoryName;
	}

	public void setTreIdSelectCount1(int treIdSelectCount1) {
		this.treIdSelectCount1 = treIdSelectCount1;
	}

	public void setTreIdSelectCount2(int treIdSelectCount2) {
		this.treIdSelectCount2 = treIdSelectCount2;
	}

	public void setTreIdSelectCount3(int treIdSelectCount3) {
		this.treIdSelectCount3 = treIdSelectCount3;
	}

	public void setTreIdSelectCount4(int treIdSelectCount4) {
		this.treIdSelectCount4 = treIdSelectCount4;
	}

	public void setTreIdSelectCount5(int treIdSelectCount5) {
		this.treIdSelectCount5 = treIdSelectCount5;
	}

	public void setTreItemId(String treItemId) {
		this.treItemId = treItemId;
	}

	public void setTreItemId1(String treItemId1) {
		this.treItemId1 = treItemId1;
	}

	public void setTreItemId2(String treItemId2) {
		this.treItemId2 = treItemId2;
	}

	public void setTreItemId3(String treItemId3) {
		this.treItemId3 = treItemId3;
	}

	public void setTreItemId4(String treItemId4) {
		this.treItemId4 = treItemId4;
	}

	public void setTreItemId5(String treItemId5) {
		this.treItemId5 = treItemId5;
	}

	public void setTreItemName(String treItemName) {
		this.treItemName = treItemName;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Seeds a new mapping from one selection. Example: new StoreIdMapData("S1", "T9") gives
	 * treItemId and treItemId1 both "T9", with selectCount, classifySelectCount and
	 * treIdSelectCount1 all 1. Slots 2 to 5 stay null with count 0, the mapped types and
	 * lockStatus stay 0, and the names, category and times stay null.
	 */
	public StoreIdMapData(String storeItemId, String treItemId){
		this.storeItemId = storeItemId;
		this.treItemId = treItemId;
		// The same id goes into both the unsuffixed field and slot 1, so the two start equal.
		this.treItemId1 = treItemId;
		this.selectCount = 1;
		this.classifySelectCount = 1;
		this.treIdSelectCount1 = 1;
	}

	/**
	 * The explicit super() only calls Object's constructor, so every count and flag is 0 and every
	 * String is null.
	 */
	public StoreIdMapData() {
		super();
	}

}
