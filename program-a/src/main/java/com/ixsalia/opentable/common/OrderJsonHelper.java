/*
 * Parses pending order detail JSON into a PendingOrderHeaderEntity and turns table lists into
 * JSON. parseOrder reads the header fields and status first. It then builds each item with
 * parseProductItem, which fills in details from the local product database, and may swap in a tax
 * lookup. Each product then goes through addProductToGroups, which splits products by create time
 * into the main list and dated batches. The table helpers build a JSON object keyed by table
 * number, optionally merged into existing JSON, and search a list by number.
 */
package com.ixsalia.opentable.common;

import androidx.annotation.NonNull;

import com.ixsalia.SettleOrderDetailHelper;
import com.ixsalia.ErrorCodeUtil;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotion.entity.PromotionIdLists;
import com.ixsalia.db.tablemodel.TaxTable;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderHeader;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.pendingorder.PendingOrderHeaderEntity;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields, so the helpers carry no state between
 * calls.
 */
public class OrderJsonHelper extends SettleOrderDetailHelper {
    /**
     * Builds a fresh JSON object rather than merging into existing text; a null list or an error
     * gives an empty string.
     */
    public static String tableNumbersToJson(ArrayList<TableNumberEntity> list) {
        return appendTableNumbersJson(list, null);
    }

    /**
     * True only when the open table mode setting is 0.
     */
    public static boolean isCcDisabled() {
        return PosSettings.getInstance().getOpenTableMode() == 0;
    }

    /**
     * Fills the given order in place and returns it. It returns null when the text is not valid
     * JSON, or lacks the header, the item array, or an item's id or category. Fields set before
     * the failure stay on the order.
     */
    public static PendingOrderHeaderEntity parseOrder(PendingOrderHeaderEntity order, String orderDetailJson) {
        OrderBatch group = new OrderBatch();
        try {
            JSONObject orderJson = new JSONObject(orderDetailJson);
            // The header is read as a string and parsed again, so it may arrive either as a nested
            // object or as a JSON-encoded string.
            final JSONObject header = new JSONObject(orderJson.optString("header"));
            readOrderHeader(order, header);
            readOrderStatus(order, header);
            final JSONArray items = orderJson.getJSONArray("item");
            // Holds every distinct item create time seen so far; its size drives the batching in
            // addProductToGroups.
            final HashSet<Long> dateTimes = new HashSet<>();
            // One tax table serves the whole loop and is closed in the finally block, even when an
            // item fails to parse.
            final TaxTable taxTable = new TaxTable(RootApplication.getApplication());
            try {
                for (int i = 0, size = items.length(); i < size; i++) {
                    OrderProduct product = parseProductItem(i, items.getJSONObject(i));

                    // For order type 3 the tax list from the item JSON is replaced by a lookup
                    // keyed on product id and the code of the order's pay type.
                    if (order.header.orderType == 3) {
                        product.taxList = taxTable.getTaxesByProduct(product.id, "" + ErrorCodeUtil.payTypeToCode(order.header.payType));
                    }

                    // The returned batch must be fed back in, since a new batch may be started for
                    // this item.
                    group = addProductToGroups(order, group, items, dateTimes, i, product);
                }
            } finally {
                taxTable.close();
            }
            return order;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Missing numbers default to 0, so an absent create or operation time becomes the epoch Date;
     * a missing discount becomes NaN through optDouble.
     */
    private static void readOrderHeader(PendingOrderHeaderEntity order, JSONObject header) {
        order.header.orderNo = header.optString("order_no");
        order.header.shopId = header.optLong("shop_id");
        order.header.userId = header.optLong("user_id");
        order.header.orderType = header.optInt("order_type");
        order.header.createTime = new Date(header.optLong("create_time"));
        order.header.operationTime = new Date(header.optLong("operation_time"));
        order.header.tableNumber = header.optString("table_id");
        order.header.bPartnerId = header.optLong("partner_id");
        order.header.discount = header.optDouble("discount");
        order.getHeader().numberId = header.optInt("number_id");
        order.header.payType = header.optInt("pay_type", 0);
        order.header.totalAmount = header.optDouble("total_amount", 0);

        // A promotion or type discount that fails to parse is logged, and the field keeps its
        // previous value.
        if (!StringUtils.isNull(header.optString("orderAllPromotion"))) {
            try {
                order.header.orderAllPromotionEntity = MoshiUtils.fromJson(header.optString("orderAllPromotion"), PromotionIdLists.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isNull(header.optString("orderPromotionInfo"))) {
            order.header.orderPromotionInfo = OrderHeader.parsePromotionInfo(header.optString("orderPromotionInfo"));
        }
        if (!StringUtils.isNull(header.optString("typeDiscount"))) {
            try {
                // Moshi needs the parameterized type Map<Long, Double> to read the keys as Long
                // and the values as Double.
                final ParameterizedType type = Types.newParameterizedType(Map.class, Long.class, Double.class);
                order.header.typeDiscount = (Map) MoshiUtils.moshi.adapter(type).fromJson(header.optString("typeDiscount"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses into a new empty order and returns null on the same failures as parseOrder.
     */
    public static PendingOrderHeaderEntity orderFromJson(String orderDetailJson) {
        return parseOrder(new PendingOrderHeaderEntity(), orderDetailJson);
    }

    /**
     * Splits items by create time in arrival order. Items with the first distinct time go to
     * order.products. From the second distinct time on, items go into OrderBatch groups: each new
     * time after the second moves the current batch into order.packages and starts another, and
     * the last item moves the open batch in. For times A, A, B, B, C: products holds both A items,
     * and packages holds a batch of the two B items, then a batch of the C item.
     */
    private static OrderBatch addProductToGroups(PendingOrderHeaderEntity order, OrderBatch group, JSONArray productItems, HashSet<Long> dateTimes, int index, OrderProduct product) {
        final boolean isNewEntry = dateTimes.add(product.dateTime);

        if (dateTimes.size() == 1) {
            order.products.add(product);
        }
        if (dateTimes.size() == 2) {
            group.products.add(product);
            group.date = new Date(product.dateTime);
        }
        if (dateTimes.size() > 2) {
            if (isNewEntry) {
                order.packages.add(group);
                group = new OrderBatch();
                group.products.add(product);
                group.date = new Date(product.dateTime);
            } else {
                group.products.add(product);
            }
        }
        // The final item adds the batch only once two or more times were seen; with a single time
        // nothing goes to packages.
        if (dateTimes.size() > 1 && index == productItems.length() - 1) {
            order.packages.add(group);
        }
        return group;
    }

    /**
     * Merges into json when it is not empty, otherwise starts a new object. Each table is keyed by
     * its number as a string, so a repeated number keeps the last entry. Any failure, including
     * malformed input json, gives an empty string.
     */
    public static String appendTableNumbersJson(ArrayList<TableNumberEntity> tableNumbers, String json) {
        if (tableNumbers == null) {
            return "";
        }

        try {
            JSONObject tablesJson;
            if (StringUtils.isNull(json)) {
                tablesJson = new JSONObject();
            } else {
                tablesJson = new JSONObject(json);
            }
            JSONObject tableJson;
            for (TableNumberEntity tableNumber : tableNumbers) {
                tableJson = new JSONObject();
                tableJson.put("order_no", tableNumber.getOrderNo());
                tableJson.put("create_time", tableNumber.getCreateTime());
                tableJson.put("real_people", tableNumber.getRealPeople());
                tableJson.put("table_state", tableNumber.getTableState());
                tableJson.put("table_id", tableNumber.getTableID());
                tableJson.put("table_cost", tableNumber.getTableCost());
                tableJson.put("releated_id", tableNumber.getReleatedId());

                tablesJson.put("" + tableNumber.getTableNumber(), tableJson);
            }
            return tablesJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @NonNull
    private static OrderProduct parseProductItem(int index, JSONObject jsonObject) throws JSONException {
        final OrderProduct product = new OrderProduct();

        product.id = StringUtils.parseLong(jsonObject.getString("id"));
        // The repository is opened for each item and closed right after its single lookup.
        final ProductBusinessModel productRepository = new ProductBusinessModel(RootApplication.getApplication());
        // itemNo is the zero-based index and oid the one-based position, so item 0 gets itemNo 0
        // and oid 1.
        product.itemNo = (long) index;

        // 动态关联商品
        final ProductEntity dbProduct = product.id != 0
                ? productRepository.getProductById(String.valueOf(product.id))
                : null;

        productRepository.close();

        product.oid = index + 1;

        // A taste is added in brackets; for example, product Tea with taste Iced gives Tea[Iced].
        if (StringUtils.isNull(jsonObject.optString("taste"))) {
            product.name = jsonObject.optString("product_name");
        } else {
            product.name = jsonObject.optString("product_name") + "[" + jsonObject.optString("taste") + "]";
        }

        product.category = StringUtils.parseLong(jsonObject.getString("category"));

        if (product.category != 3 && dbProduct != null) {
            product.memberPrice = dbProduct != null
                    ? dbProduct.getMemberPrice()
                    : StringUtils.parseDouble(jsonObject.getString("sale_price"));// 会员价
        }

        // The fixed status applies when id is 0 or no local product matches.
        product.productStatus = dbProduct != null
                ? dbProduct.status
                : 600001;

        // An absent order status becomes -1.
        product.orderStatus = jsonObject.optInt("order_status", -1);
        product.itemId = jsonObject.optLong("item_id");
        product.typeId = StringUtils.parseLong(jsonObject.optString("type_id"));
        product.qty = StringUtils.parseDouble(jsonObject.optString("quantity"));
        product.price = StringUtils.parseDouble(jsonObject.optString("sale_price"));
        // This JSON member price is kept when no local product matches; otherwise the block below
        // replaces it.
        product.memberPrice = StringUtils.parseDouble(jsonObject.optString("member_price"));
        product.spareField2 = jsonObject.optString("mealsetNames");

        try {
            final String productpromotion = jsonObject.optString("productpromotion");
            product.productPromotionEntity = StringUtils.isNull(jsonObject.optString("productpromotion")) ? null : MoshiUtils.fromJson(productpromotion, PosActivityProductPromotionEntity.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // og keeps the original price when one is given and otherwise equals the sale price.
        if (jsonObject.has("oldPrice")) {
            product.og = jsonObject.optDouble("oldPrice");
        } else {
            product.og = product.price;
        }

        product.isPack = jsonObject.optBoolean("pickup");
        product.customModifier = jsonObject.optString("customModifier");

        // Member price follows the local product: 0 for category 3, else the local member price
        // shifted by the gap between sale and local price. For example, sale 12, local price 10
        // and local member price 8 give 10.
        if (dbProduct != null) {
            if (product.category == 3L) {
                product.memberPrice = 0;
            } else if (dbProduct.getPrice() != product.price) {
                product.memberPrice = product.price - dbProduct.getPrice() + dbProduct.getMemberPrice();
            } else {
                product.memberPrice = dbProduct.getMemberPrice();
            }

            product.name2 = dbProduct.name2;
        }

        // Clamps any result, including a JSON member price, to at least 0; sale 5, local price 10
        // and member price 3 would give -2, which becomes 0.
        if (product.memberPrice < 0) {
            product.memberPrice = 0;
        }

        // This create time is the key that addProductToGroups batches on.
        product.dateTime = StringUtils.parseLong(jsonObject.optString("create_time"));

        // Strip escaped backslashes before parsing the tax list
        product.taxList.addAll(DeviceHelper.parseTaxList(jsonObject.optString("tax").replace("\\\\", "")));
        // Missing amounts become NaN through optDouble rather than 0.
        product.amountOfNoTax = jsonObject.optDouble("amountOfNoTax");
        product.amountOfAddPrice = jsonObject.optDouble("amountOfAddPrice");

        return product;
    }

    /**
     * Returns the first table whose number matches, or null when none does; a null list throws
     * NullPointerException.
     */
    public static TableNumberEntity findTableByNumber(ArrayList<TableNumberEntity> tableNumberEntities, int tableNumber) {
        for (TableNumberEntity tab : tableNumberEntities) {
            if (tab.getTableNumber() == tableNumber) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Absent status fields default to -1 and an absent actual_person count to 0.
     */
    private static void readOrderStatus(PendingOrderHeaderEntity order, JSONObject header) {
        order.getHeader().orderStatus = header.optInt("order_status", -1);
        order.getHeader().tableStatus = header.optInt("table_status", -1);
        order.getHeader().releatedId = header.optLong("releated_id", -1);
        order.getHeader().realPeople = header.optInt("actual_person", 0);
    }
}
