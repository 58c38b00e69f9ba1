/*
 * Resolves this module's layout resource ids and layout tags into generated binding classes for
 * the data binding runtime. A layout id is first turned into a local number from 1 to 15 by
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case in getDataBinder, which checks the
 * root view's tag before building the matching binding. getLayoutId goes the other way, from a tag
 * string back to the layout id, and convertBrIdToString turns a variable id into its name. Layouts
 * from outside this module yield null or 0 here and are left to the mappers returned by
 * collectDependencies.
 */
package com.ixsalia.vip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.vip.databinding.ActivityDepositRecordBindingImpl;
import com.ixsalia.vip.databinding.ActivityDepositStockBindingImpl;
import com.ixsalia.vip.databinding.ActivityVipDepositBindingImpl;
import com.ixsalia.vip.databinding.ActivityVipDepositHsvBindingImpl;
import com.ixsalia.vip.databinding.ActivityVipDocHsvBindingImpl;
import com.ixsalia.vip.databinding.ActivityVipPickupBindingImpl;
import com.ixsalia.vip.databinding.ItemVipDepositItemBindingImpl;
import com.ixsalia.vip.databinding.ItemVipDepositRecordBindingImpl;
import com.ixsalia.vip.databinding.ItemVipDepositStockItemBindingImpl;
import com.ixsalia.vip.databinding.ItemVipDocRowHsvBindingImpl;
import com.ixsalia.vip.databinding.ItemVipPickupItemBindingImpl;
import com.ixsalia.vip.databinding.PosMemberChargeDetailBindingImpl;
import com.ixsalia.vip.databinding.RvEmptyBindingImpl;
import com.ixsalia.vip.databinding.VipDepositProductStockSumBindingImpl;
import com.ixsalia.vip.databinding.VipDepositStockQueryTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
/**
 * Lists the mappers of the base adapters library and of three other modules. The initial capacity
 * of 4 matches the four entries added, so the list never has to grow.
 */
@Override
public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(4);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.ixsalia.infrastructure.DataBinderMapperImpl());
    mappers.add(new com.ixsalia.payment.DataBinderMapperImpl());
    mappers.add(new com.ixsalia.promotion.DataBinderMapperImpl());
    return mappers;
}

/**
 * Maps each R.layout id of this module to a local number from 1 to 15. SparseIntArray.get returns
 * 0 for a missing key, so 0 means the layout is not handled here, and every real entry must stay
 * positive. Adding a layout needs a new number here, a new switch case and a new tag entry in
 * InnerLayoutIdLookup.
 */
private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

static {
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_deposit_record, 1);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_deposit_stock, 2);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_vip_deposit, 3);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_vip_deposit_hsv, 4);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_vip_doc_hsv, 5);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.activity_vip_pickup, 6);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.item_vip_deposit_item, 7);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.item_vip_deposit_record, 8);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.item_vip_deposit_stock_item, 9);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.item_vip_doc_row_hsv, 10);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.item_vip_pickup_item, 11);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.pos_member_charge_detail, 12);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.rv_empty, 13);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.vip_deposit_product_stock_sum, 14);
  INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixsalia.vip.R.layout.vip_deposit_stock_query_title, 15);
}

/**
 * Builds the binding for one inflated root view. A layout id unknown to this module returns null
 * without touching the view. A known one needs a non-null tag, or a RuntimeException is thrown,
 * and the tag must equal that layout's string, or an IllegalArgumentException names the layout and
 * echoes the tag. For example, R.layout.rv_empty looks up 13, and a view tagged
 * "layout/rv_empty_0" yields a new RvEmptyBindingImpl.
 */
@Override
public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
        // The tag is read only after the id is known to belong here, so views of other modules'
        // layouts never need a tag for this mapper.
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
            case  1: {
                // equals is called on the string constant, so a tag of any type is compared
                // without a cast, and a tag that is not a String simply fails the match.
                if("layout/activity_deposit_record_0".equals(tag)) {
                    return new ActivityDepositRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_deposit_record is invalid. Received: " + tag);
            }
            case  2: {
                if("layout/activity_deposit_stock_0".equals(tag)) {
                    return new ActivityDepositStockBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_deposit_stock is invalid. Received: " + tag);
            }
            case  3: {
                if("layout/activity_vip_deposit_0".equals(tag)) {
                    return new ActivityVipDepositBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_deposit is invalid. Received: " + tag);
            }
            case  4: {
                if("layout/activity_vip_deposit_hsv_0".equals(tag)) {
                    return new ActivityVipDepositHsvBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_deposit_hsv is invalid. Received: " + tag);
            }
            case  5: {
                if("layout/activity_vip_doc_hsv_0".equals(tag)) {
                    return new ActivityVipDocHsvBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_doc_hsv is invalid. Received: " + tag);
            }
            case  6: {
                if("layout/activity_vip_pickup_0".equals(tag)) {
                    return new ActivityVipPickupBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_pickup is invalid. Received: " + tag);
            }
            case  7: {
                if("layout/item_vip_deposit_item_0".equals(tag)) {
                    return new ItemVipDepositItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_deposit_item is invalid. Received: " + tag);
            }
            case  8: {
                if("layout/item_vip_deposit_record_0".equals(tag)) {
                    return new ItemVipDepositRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_deposit_record is invalid. Received: " + tag);
            }
            case  9: {
                if("layout/item_vip_deposit_stock_item_0".equals(tag)) {
                    return new ItemVipDepositStockItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_deposit_stock_item is invalid. Received: " + tag);
            }
            case  10: {
                if("layout/item_vip_doc_row_hsv_0".equals(tag)) {
                    return new ItemVipDocRowHsvBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_doc_row_hsv is invalid. Received: " + tag);
            }
            case  11: {
                if("layout/item_vip_pickup_item_0".equals(tag)) {
                    return new ItemVipPickupItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_vip_pickup_item is invalid. Received: " + tag);
            }
            case  12: {
                if("layout/pos_member_charge_detail_0".equals(tag)) {
                    return new PosMemberChargeDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for pos_member_charge_detail is invalid. Received: " + tag);
            }
            case  13: {
                if("layout/rv_empty_0".equals(tag)) {
                    return new RvEmptyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for rv_empty is invalid. Received: " + tag);
            }
            case  14: {
                if("layout/vip_deposit_product_stock_sum_0".equals(tag)) {
                    return new VipDepositProductStockSumBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for vip_deposit_product_stock_sum is invalid. Received: " + tag);
            }
            case  15: {
                if("layout/vip_deposit_stock_query_title_0".equals(tag)) {
                    return new VipDepositStockQueryTitleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for vip_deposit_stock_query_title is invalid. Received: " + tag);
            }
        }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because each of cases 1
    // to 15 either returns or throws.
    return null;
}

/**
 * Multi-root overload. A null or empty array returns null at once, and for a known layout only the
 * first view's tag is checked for null. No binding is built here, so the result is null whenever
 * no exception is thrown.
 */
@Override
public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
}

/**
 * Reverse lookup from a tag to a layout id. A null tag, or one missing from InnerLayoutIdLookup,
 * gives 0; otherwise the stored R.layout id is returned. For example,
 * "layout/activity_vip_pickup_0" gives R.layout.activity_vip_pickup.
 */
@Override
public int getLayoutId(String tag) {
    if (tag == null) {
        return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the unboxing; returning tmpVal directly would throw a
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
}

/**
 * Returns the name stored in InnerBrLookup for a variable id; for example, 4 gives
 * "depositStockEntity". An id with no entry gives null, because SparseArray.get returns null for a
 * missing key.
 */
@Override
public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
}

/**
 * Id-to-name table for binding variables, with room for eight entries and seven filled. Ids 0 and
 * 2 to 6 agree with the constants in VipVariableIds, while id 1 has a name here but no constant
 * there.
 */
private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
        sKeys.put(0, "_all");
        sKeys.put(1, "promotionEntity");
        sKeys.put(2, "depositRecordEntity");
        sKeys.put(3, "vipDocEntity");
        sKeys.put(4, "depositStockEntity");
        sKeys.put(5, "vipDepositEntity");
        sKeys.put(6, "vipPickupEntity");
    }
}

/**
 * Tag-to-layout table that mirrors INTERNAL_LAYOUT_ID_LOOKUP. Each key is the same string that
 * getDataBinder compares against, so a tag accepted there also resolves here. Keep both tables in
 * step when a layout is added or renamed.
 */
private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
        sKeys.put("layout/activity_deposit_record_0", com.ixsalia.vip.R.layout.activity_deposit_record);
        sKeys.put("layout/activity_deposit_stock_0", com.ixsalia.vip.R.layout.activity_deposit_stock);
        sKeys.put("layout/activity_vip_deposit_0", com.ixsalia.vip.R.layout.activity_vip_deposit);
        sKeys.put("layout/activity_vip_deposit_hsv_0", com.ixsalia.vip.R.layout.activity_vip_deposit_hsv);
        sKeys.put("layout/activity_vip_doc_hsv_0", com.ixsalia.vip.R.layout.activity_vip_doc_hsv);
        sKeys.put("layout/activity_vip_pickup_0", com.ixsalia.vip.R.layout.activity_vip_pickup);
        sKeys.put("layout/item_vip_deposit_item_0", com.ixsalia.vip.R.layout.item_vip_deposit_item);
        sKeys.put("layout/item_vip_deposit_record_0", com.ixsalia.vip.R.layout.item_vip_deposit_record);
        sKeys.put("layout/item_vip_deposit_stock_item_0", com.ixsalia.vip.R.layout.item_vip_deposit_stock_item);
        sKeys.put("layout/item_vip_doc_row_hsv_0", com.ixsalia.vip.R.layout.item_vip_doc_row_hsv);
        sKeys.put("layout/item_vip_pickup_item_0", com.ixsalia.vip.R.layout.item_vip_pickup_item);
        sKeys.put("layout/pos_member_charge_detail_0", com.ixsalia.vip.R.layout.pos_member_charge_detail);
        sKeys.put("layout/rv_empty_0", com.ixsalia.vip.R.layout.rv_empty);
        sKeys.put("layout/vip_deposit_product_stock_sum_0", com.ixsalia.vip.R.layout.vip_deposit_product_stock_sum);
        sKeys.put("layout/vip_deposit_stock_query_title_0", com.ixsalia.vip.R.layout.vip_deposit_stock_query_title);
    }
}

}
