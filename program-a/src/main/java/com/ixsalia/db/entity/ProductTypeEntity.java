/*
 * Holds one product category as a selectable list item that can be passed between Android
 * components as a Parcel. The private constructor fixes the display name once, using a user
 * preference read through DbUtils. The public constructors fill in the meal-set and show-on-cash
 * flags. The remaining fields are public or set through setters after construction. equals and
 * hashCode cover the same fields, so two categories are equal only when every field matches,
 * including the UI selection flag.
 */
package com.ixsalia.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ixsalia.db.DbUtils;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.ixsalia.util.toast.StringUtils;

/**
 * 商品分类实体
 */
@Keep
public class ProductTypeEntity implements ISelectItemEntity, Parcelable, Cloneable {


	public long ID;
	/**
	 * 显示到ListView上的名字
	 */
	public final String nameOfListShow;
	public final String name;
	public final String name2;
	public boolean hasQty;
	public boolean isFirst;
	public int sort;
	public boolean isSupportDiscount;
	public final boolean isMealSetType;//是否是套餐类型
	public boolean isSupportPromotion;
	private boolean isShowOnCash;
	private String typeDiscount;
	private boolean isSelect = false;
	/**
	 * 关联的多规格组id
	 */
	private String attributeGroupIDs;

	/**
	 * Android's Parcelable mechanism looks up this static field by name to rebuild instances from
	 * a Parcel, so it must stay public, static and named CREATOR.
	 */
	public static final Creator<ProductTypeEntity> CREATOR = new ProductTypeEntityCreator();

	/**
	 * Creates a normal (non-meal-set) category that is shown on the cash screen.
	 */
	public ProductTypeEntity(long id, String name, String name2, boolean hasQty) {
		this(id, name, name2, hasQty, false, true);
	}

	public ProductTypeEntity(long id, String name2, String name, boolean hasQty, boolean isShowOnCash) {
		this(id, name2, name, hasQty, false, isShowOnCash);
	}

	/**
	 * Passes the same string as both name and name2, so the check that name2 differs from name
	 * fails and nameOfListShow is always this string. The new category is marked as a meal-set
	 * type.
	 */
	public ProductTypeEntity(long id, String nameOfListShow) {
		this(id, nameOfListShow, nameOfListShow, false, true, true);
	}

	/**
	 * The only constructor that sets isMealSetType and nameOfListShow, which are final. isFirst,
	 * sort and isSupportPromotion keep their defaults of false and 0.
	 */
	private ProductTypeEntity(long id, String name, String name2, boolean hasQty, boolean isMealSetType, boolean isShowOnCash) {
		this.ID = id;
		this.name = name;
		this.name2 = name2;
		// 设置开启且name2有效时，列表显示name2
		if (name2 != null && name2.length() > 0 && !name2.equals(name) && DbUtils.INSTANCE.getIxsaliaPreferenceManager().isShowSecondName()) {
			nameOfListShow = name2;
		} else {
			nameOfListShow = name;
		}
		this.hasQty = hasQty;

		// Every newly built category starts with discounts allowed. Only the Parcel constructor
		// can restore false.
		this.isSupportDiscount = true;

		this.isMealSetType = isMealSetType;
		this.isShowOnCash = isShowOnCash;
	}

	public String getAttributeGroupIDs() {
		// Callers never receive the raw value when StringUtils.isNull reports it null. They get an
		// empty string instead.
		if (StringUtils.isNull(attributeGroupIDs)) {
			return "";
		}
		return attributeGroupIDs;
	}

	@Override
	public long getIdOfItem() {
		return ID;
	}

	@Override
	public CharSequence getTextOfTextView() {
		// Returns name, not nameOfListShow, so the second-name preference does not affect this
		// text.
		return name;
	}

	@Override
	public CharSequence getTextOfDialogItem() {
		return name;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The discount is stored as text and parsed on each call. For example, setTypeDiscount(0.9)
	 * stores "0.9", which this parses back to 0.9.
	 */
	public double getTypeDiscount() {
		return StringUtils.INSTANCE.parseDouble(typeDiscount);
	}

	public boolean isShowOnCash() {
		return isShowOnCash;
	}

	public void setAttributeGroupIDs(String attributeGroupIDs) {
		this.attributeGroupIDs = attributeGroupIDs;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setShowOnCash(boolean showOnCash) {
		isShowOnCash = showOnCash;
	}

	public void setTypeDiscount(double typeDiscount) {
		// String concatenation uses Double.toString, so 1 is stored as "1.0".
		this.typeDiscount = "" + typeDiscount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Any field added, removed or
	 * reordered in one method must be changed the same way in the other, or later values are read
	 * from the wrong positions.
	 */
	protected ProductTypeEntity(Parcel in) {
		this.ID = in.readLong();
		this.nameOfListShow = in.readString();
		this.name = in.readString();
		this.name2 = in.readString();
		// Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		this.hasQty = in.readByte() != 0;
		this.isFirst = in.readByte() != 0;
		this.sort = in.readInt();
		this.isSupportDiscount = in.readByte() != 0;
		this.isMealSetType = in.readByte() != 0;
		this.isShowOnCash = in.readByte() != 0;
		this.isSupportPromotion = in.readByte() != 0;
		this.typeDiscount = in.readString();
		this.isSelect = in.readByte() != 0;
		this.attributeGroupIDs = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.ID);
		dest.writeString(this.nameOfListShow);
		dest.writeString(this.name);
		dest.writeString(this.name2);
		dest.writeByte((byte) (this.hasQty ? 1 : 0));
		dest.writeByte((byte) (this.isFirst ? 1 : 0));
		dest.writeInt(this.sort);
		dest.writeByte((byte) (this.isSupportDiscount ? 1 : 0));
		dest.writeByte((byte) (this.isMealSetType ? 1 : 0));
		dest.writeByte((byte) (this.isShowOnCash ? 1 : 0));
		dest.writeByte((byte) (this.isSupportPromotion ? 1 : 0));
		dest.writeString(this.typeDiscount);
		dest.writeByte((byte) (this.isSelect ? 1 : 0));
		dest.writeString(this.attributeGroupIDs);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ProductTypeEntity entity = (ProductTypeEntity) o;
		if (this.ID != entity.ID) return false;
		if (this.hasQty != entity.hasQty) return false;
		if (this.isFirst != entity.isFirst) return false;
		if (this.sort != entity.sort) return false;
		if (this.isSelect != entity.isSelect) return false;
		if (this.isSupportDiscount != entity.isSupportDiscount) return false;
		if (this.isMealSetType != entity.isMealSetType) return false;
		if (this.isShowOnCash != entity.isShowOnCash) return false;
		if (this.isSupportPromotion != entity.isSupportPromotion) return false;
		// String fields are compared null-safely. Two nulls count as equal, and a null never
		// equals a non-null.
		if (typeDiscount != null ? !typeDiscount.equals(entity.typeDiscount) : entity.typeDiscount != null) return false;
		if (nameOfListShow != null ? !nameOfListShow.equals(entity.nameOfListShow) : entity.nameOfListShow != null) return false;
		if (attributeGroupIDs != null ? !attributeGroupIDs.equals(entity.attributeGroupIDs) : entity.attributeGroupIDs != null) return false;
		if (name != null ? !name.equals(entity.name) : entity.name != null) return false;
		return name2 != null ? name2.equals(entity.name2) : entity.name2 == null;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit ID into 32 bits by XOR of its high and low halves. Every field that
		// equals compares is then mixed in with the usual multiplier 31.
		int result = (int) (ID ^ (ID >>> 32));
		result = 31 * result + (nameOfListShow != null ? nameOfListShow.hashCode() : 0);
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (name2 != null ? name2.hashCode() : 0);
		result = 31 * result + (hasQty ? 1 : 0);
		result = 31 * result + (isFirst ? 1 : 0);
		result = 31 * result + sort;
		result = 31 * result + (isSelect ? 1 : 0);
		result = 31 * result + (attributeGroupIDs != null ? attributeGroupIDs.hashCode() : 0);
		result = 31 * result + (isSupportDiscount ? 1 : 0);
		result = 31 * result + (isMealSetType ? 1 : 0);
		result = 31 * result + (isShowOnCash ? 1 : 0);
		result = 31 * result + (isSupportPromotion ? 1 : 0);
		result = 31 * result + (typeDiscount != null ? typeDiscount.hashCode() : 0);
		return result;
	}
}
