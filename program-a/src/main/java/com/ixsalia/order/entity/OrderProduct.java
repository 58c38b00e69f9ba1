/*
 * Models one product line of an order, with prices, quantity, taxes, promotion and unit data, and
 * writes itself into an order table row. fillRecord maps fields to columns, substitutes price when
 * salePrice or finalPrice is null, and packs tax ids, tax amounts, promotion, unit and flags into
 * one JSON string column. Equality and hashing look only at name, price and taxList, so lines that
 * differ in id or quantity can compare equal. clone and the copy constructor both start from a
 * field-by-field copy; clone then replaces taxList, while the copy constructor keeps it shared.
 */
package com.ixsalia.order.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.MoshiUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderProduct implements Cloneable {
    /**
     * Nullable; fillRecord writes the item number column only when this is set.
     */
    @Nullable
    public Long itemNo;

    public long id;

    public String name;

    @Nullable
    public String name2 = null;

    public double price;

    public double og; // 原价

    public double qty;

    public boolean isItemText = false; // 子项标记

    public long typeId;
    
    /**
     * When null, fillRecord stores price in this value's column instead.
     */
    @Nullable
    public Double salePrice;
    /**
     * When null, fillRecord stores price in its column, and TaxSettlement computes the line total
     * from price instead.
     */
    @Nullable
    public Double finalPrice;

    /**
     * Boxed so it can be absent; fillRecord leaves the warehouse column untouched when null.
     */
    public Long warehouseId;

    public double memberPrice;

    public double stockPrice;

    public long category; // 类型

    public long dateTime;

    public long oid;

    public boolean isDeleteAll;

    public String spareField1;

    public String spareField2;

    public String barcode; //条码

    /**
     * Written into the JSON column only when taxList is non-empty; with no taxes both amounts are
     * written as "0" regardless of these fields.
     */
    public double amountOfNoTax; //不含税金额
    public double amountOfAddPrice; //税额

    public double stockQty;      //当前库存

    public boolean isPack;
    public String customModifier = "";

    public boolean isChangePrice; // 是否改价

    public boolean isChangePromotion;

    public PosActivityProductPromotionEntity productPromotionEntity;
    public boolean isWeightFlag;
    public boolean isAllowedGiftAmountPay;
    /**
     * Starts empty, so loops over it need no null check; equals compares it, but hashCode does not
     * use it.
     */
    @NonNull
    public ArrayList<TaxEntity> taxList = new ArrayList<TaxEntity>();

    public long itemId;

    public JSONArray mealsetProductItemList;

    public int productStatus;

    public int orderStatus;

    public ProductUnitEntity productUnitEntity;//产品单位

    /**
     * Leaves name null, and equals and hashCode dereference name, so name must be set before
     * either is used.
     */
    public OrderProduct(){

    }

    /**
     * Boxes the primitive into the nullable field, after which fillRecord writes the item number
     * column.
     */
    public void setItemNo(long itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * Copies this line into the given table row. Fields that are null or empty are either skipped
     * or replaced, as noted below, so columns they would fill keep whatever value the row already
     * had.
     */
    public void fillRecord(OrderModel.OrderTable table) {
        if (itemNo != null) table.getField(OrderModel.sItemNo).setValue(itemNo.toString());
        table.getField(OrderModel.nProductId).setValue(id);
        table.getField(OrderModel.sProductName).setValue(name);
        table.getField(OrderModel.price).setValue(price);
        table.getField(OrderModel.fStockPrice).setValue(stockPrice);
        table.getField(OrderModel.nProductQty).setValue(qty);
        table.getField(OrderModel.sItemText).setValue(isItemText ? "Y" : "N");

        table.getField(OrderModel.nSpareField1).setValue(typeId);

        if (salePrice == null) {
            table.getField(OrderModel.spareDecimal1).setValue(price);
        } else {
            table.getField(OrderModel.spareDecimal1).setValue(salePrice);
        }
        if (finalPrice == null) {
            table.getField(OrderModel.spareDecimal2).setValue(price);
        } else {
            table.getField(OrderModel.spareDecimal2).setValue(finalPrice);
        }
        if (warehouseId != null)
        table.getField(OrderModel.warehouseId).setValue(warehouseId);

        // The amount column is always price times qty, ignoring salePrice and finalPrice; for
        // example price 2.5 and qty 4 give 10.0.
        table.getField(OrderModel.amount).setValue(price * qty);

        table.getField(OrderModel.spareDecimal3).setValue(memberPrice);

        table.getField(OrderModel.nSpareField3).setValue(category);

        // Merges spareField1 into the JSON already held in spareField4 under the key
        // productsSpareField1; if the existing value does not parse as a JSON object, the
        // JSONException is printed and the column keeps its old value.
        if(spareField1 != null && !TextUtils.isEmpty(spareField1)) {
            String spareField4 = table.getField(OrderModel.spareField4).getValue();
            try {
                JSONObject jsonObject = new JSONObject(spareField4);
                jsonObject.put("productsSpareField1",spareField1);
                table.getField(OrderModel.spareField4).setValue(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both branches write the same promotion, unit, pickup, oldPrice and flag keys into
        // spareField3; a non-empty tax list gives an array of objects holding each taxId plus the
        // stored tax amounts, an empty list gives an empty tax string and "0" amounts. Promotion
        // and unit are serialised with MoshiUtils, or written as an empty string when null.
        if(taxList.size()>0) {
            try {
                JSONObject jsonList = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (Tax tax : taxList) {
                    JSONObject taxJson = new JSONObject();
                    taxJson.put("taxId", tax.getId());
                    jsonArray.put(taxJson);
                }
                jsonList.put("tax", jsonArray);
                jsonList.put("amountOfNoTax",ToastUtil.formatNumber(amountOfNoTax,true,false,5));
                jsonList.put("amountOfAddPrice",ToastUtil.formatNumber(amountOfAddPrice,true,false,5));
                jsonList.put("productpromotion",productPromotionEntity == null ? "": MoshiUtils.toJson(productPromotionEntity));
                jsonList.put("productUnitEntity",productUnitEntity == null ? "": MoshiUtils.toJson(productUnitEntity));
                jsonList.put("pickup", isPack);
                jsonList.put("oldPrice", og);
                jsonList.put("isWeightFlag", isWeightFlag);
                jsonList.put("isAllowedGiftAmountPay", isAllowedGiftAmountPay);
                table.getField(OrderModel.spareField3).setValue(jsonList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // This branch catches any Exception, not only JSONException, so a failure while
            // building it is printed and the column is left unset.
            try {
                JSONObject jsonList = new JSONObject();
                jsonList.put("tax","");
                jsonList.put("amountOfNoTax","0");
                jsonList.put("amountOfAddPrice","0");
                jsonList.put("productpromotion",productPromotionEntity == null ? "": MoshiUtils.toJson(productPromotionEntity));
                jsonList.put("productUnitEntity",productUnitEntity == null ? "" : MoshiUtils.toJson(productUnitEntity));
                jsonList.put("pickup", isPack);
                jsonList.put("oldPrice", og);
                jsonList.put("isWeightFlag", isWeightFlag);
                jsonList.put("isAllowedGiftAmountPay", isAllowedGiftAmountPay);
                table.getField(OrderModel.spareField3).setValue(jsonList.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) {
            return false;
        }
        // Rejects by hash first; hashCode mixes only name and the raw bits of price.
        if (hashCode() != o.hashCode()) {
            return false;
        }
        if (!(o instanceof  OrderProduct)) {
            return false;
        }
        final OrderProduct p1 = this;
        final OrderProduct p2 = (OrderProduct) o;
        // Throws NullPointerException if this product's name is null.
        if (!p1.name.equals(p2.name)) {
            return false;
        }
        // Prices are compared by passing their difference to ToastUtil.isZero rather than with ==.
        if (!ToastUtil.isZero(p1.price - p2.price)) {
            return false;
        }
        // List equality: same size, same order, and each pair of taxes equal by their own equals.
        if (!p1.taxList.equals(p2.taxList)) {
            return false;
        }
        return true;
    }

    public double getQuantity() {
        return qty;
    }

    /**
     * Returns an empty string when no unit is attached.
     */
    public String getUnitName() {
        return productUnitEntity == null ? "" : productUnitEntity.getName();
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + name.hashCode();
        // Folds the 64 bits of price into an int by XORing the high half into the low half, the
        // usual way to hash a double.
        long temp = Double.doubleToLongBits(price);
        hash = 31 * hash + (int) (temp ^ (temp >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        return OrderProduct.class.getName() + "[id: " + id + ", name: " + name + ", qty: " + qty + ", category: "
                + category + "]";
    }

    @Override
    public OrderProduct clone() throws CloneNotSupportedException {
        OrderProduct clone = (OrderProduct) super.clone();

        if (taxList != null) {
            clone.taxList = new ArrayList<>();
            clone.taxList = ToastUtil.cloneList(taxList);
        }
        return clone;
    }

    /**
     * 拷贝构造函数
     * @param other 被拷贝的商品
     */
    public OrderProduct(OrderProduct other){
        // Every field is assigned directly, so reference fields are shared with other rather than
        // copied.
        itemNo = other.itemNo;
        id = other.id;
        name = other.name;
        name2 = other.name2;
        price = other.price;
        og = other.og; // 原价
        qty = other.qty;
        isItemText = other.isItemText; // 子项标记
        typeId = other.typeId;

        salePrice = other.salePrice;
        finalPrice = other.finalPrice;

        warehouseId = other.warehouseId;

        memberPrice = other.memberPrice;

        stockPrice = other.stockPrice;

        category = other.category; // 类型

        dateTime = other.dateTime;

        oid = other.oid;

        isDeleteAll = other.isDeleteAll;
        // Shares other's list object, so adding or removing a tax on either product changes both.
        taxList = other.taxList;
        orderStatus = other.orderStatus;
        productStatus = other.productStatus;
        itemId = other.itemId;

        mealsetProductItemList = other.mealsetProductItemList;
        spareField2 = other.spareField2;

        barcode = other.barcode;

        amountOfNoTax = other.amountOfNoTax;
        amountOfAddPrice = other.amountOfAddPrice;

        stockQty = other.stockQty;

        isPack = other.isPack;
        customModifier = other.customModifier;

        isChangePrice = other.isChangePrice; // 是否改价
        isChangePromotion = other.isChangePromotion;
        productPromotionEntity = other.productPromotionEntity;
        spareField1 = other.spareField1;
        productUnitEntity = other.productUnitEntity;
        isWeightFlag = other.isWeightFlag;
        isAllowedGiftAmountPay = other.isAllowedGiftAmountPay;
    }
}
