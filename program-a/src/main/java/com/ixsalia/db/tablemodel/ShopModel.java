/*
 * Describes the T_SHOP shop table and reads and writes the shop profile through ShopModelBase
 * helpers, most of which each method opens for itself and closes before returning. ShopInfo2
 * carries one shop profile: parseShopInfo fills it from a server JSON object, getShopInfo fills it
 * from the database, and saveShopInfo writes it back inside a transaction. Extra settings live as
 * JSON text in spare columns: saveShopInfo and saveWeshopSettings both write sSpareField1, while
 * saveWeshopInfoSettings and saveCoverFigureUrl write sSpareField2. Reads go through query methods
 * whose cursors expose aliased columns such as weshopJson, weshopInfoJson and shopJson.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.constants.ErrorCodes;
import com.ixsalia.db.entity.WeshopInfoSettings;
import com.ixsalia.db.entity.WeshopSettings;
import com.ixsalia.db.model.AreaModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.objects.ObjectUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopModel extends com.ixsalia.db.model.ShopModelBase {

    /**
     * Column descriptors whose string names must match the T_SHOP column names exactly; the Java
     * field names vary in style but only the string argument reaches SQL.
     */
    public static final SqlModel.Column<Long> _id = SqlModel.Column.longColumn("_id");
    public static final SqlModel.Column<String> SHOP_NAME = SqlModel.Column.stringColumn("sShopName");
    public static final SqlModel.Column<String> SHOP_CONTACT = SqlModel.Column.stringColumn("sShopContact");
    public static final SqlModel.Column<String> SHOP_PASSWORD = SqlModel.Column.stringColumn("sShopPassword");
    public static final SqlModel.Column<Long> SHOP_INDUSTRY = SqlModel.Column.longColumn("nShopIndustry");
    public static final SqlModel.Column<Long> SHOP_CURRENCY = SqlModel.Column.longColumn("nShopCurrency");
    public static final SqlModel.Column<String> SHOP_ADDRESS = SqlModel.Column.stringColumn("sShopAddress");
    public static final SqlModel.Column<Long> SHOP_TYPE = SqlModel.Column.longColumn("nShopType");
    public static final SqlModel.Column<Long> SHOP_STATUS = SqlModel.Column.longColumn("nShopStatus");
    public static final SqlModel.Column<String> SHOP_DESCRIPTION = SqlModel.Column.stringColumn("sShopDescription");
    public static final SqlModel.Column<String> sText = SqlModel.Column.stringColumn("sText");
    public static final SqlModel.Column<Long> UPDATE_FLAG = SqlModel.Column.longColumn("nUpdateFlag");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");
    public static final SqlModel.Column<Long> nDbTemplateID = SqlModel.Column.longColumn("nDbTemplateID");
    public static final SqlModel.Column<Long> IS_UPDATED = SqlModel.Column.longColumn("nIsUpdated");
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    public static final SqlModel.Column<String> PLATFORM = SqlModel.Column.stringColumn("sPlatform");
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    public static final SqlModel.Column<String> SPARE_FIELD2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> SPARE_FIELD3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> SPARE_FIELD4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> SPARE_FIELD5 = SqlModel.Column.stringColumn("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    public static final SqlModel.Column<Long> N_SPARE_FIELD4 = SqlModel.Column.longColumn("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public static final SqlModel.Column<Double> F_SPARE_FIELD1 = SqlModel.Column.doubleColumn("fSpareField1");
    public static final SqlModel.Column<Double> F_SPARE_FIELD2 = SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> F_SPARE_FIELD3 = SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> F_SPARE_FIELD4 = SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> F_SPARE_FIELD5 = SqlModel.Column.doubleColumn("fSpareField5");

    /**
     * Ordered, read-only list of every column above; ShopRow builds its fields from it, so a new
     * column must be both declared and added in the static block.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        final List<SqlModel.Column> columns = new ArrayList<>();

        columns.add(_id);
        columns.add(SHOP_NAME);
        columns.add(SHOP_CONTACT);
        columns.add(SHOP_PASSWORD);
        columns.add(SHOP_INDUSTRY);
        columns.add(SHOP_CURRENCY);
        columns.add(SHOP_ADDRESS);
        columns.add(SHOP_TYPE);
        columns.add(SHOP_STATUS);
        columns.add(SHOP_DESCRIPTION);
        columns.add(sText);
        columns.add(UPDATE_FLAG);
        columns.add(nShopID);
        columns.add(nUserID);
        columns.add(nDbTemplateID);
        columns.add(IS_UPDATED);
        columns.add(nOperationTime);
        columns.add(PLATFORM);
        columns.add(sSpareField1);
        columns.add(SPARE_FIELD2);
        columns.add(SPARE_FIELD3);
        columns.add(SPARE_FIELD4);
        columns.add(SPARE_FIELD5);
        columns.add(nSpareField1);
        columns.add(nSpareField2);
        columns.add(nSpareField3);
        columns.add(N_SPARE_FIELD4);
        columns.add(nSpareField5);
        columns.add(F_SPARE_FIELD1);
        columns.add(F_SPARE_FIELD2);
        columns.add(F_SPARE_FIELD3);
        columns.add(F_SPARE_FIELD4);
        columns.add(F_SPARE_FIELD5);

        // The wrapper rejects add and remove, so the column set stays fixed once class loading
        // ends.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Kept so each method can build its own ShopModelBase, AreaModel or preference manager on
     * demand.
     */
    Context mContext;

    public ShopModel(Context context) {
        super( context);
        this.mContext = context;
    }

    /**
     * Record bound to table T_SHOP with every column in COLUMNS; findShopRow fills it from a
     * cursor through SqlModel.fillRecord.
     */
    public static class ShopRow extends SqlModel.Record {

        public ShopRow() {
            super("T_SHOP", ShopModel.COLUMNS);
        }
    }

    /**
     * Profile value object; shopType carries the value stored in nShopStatus, and shopIndustrys
     * carries the value stored in nShopType, as getShopInfo and saveShopInfo map them.
     */
    public static class ShopInfo2{
        public Long _id;    //用来区别业务数据的唯一ID
        public String shopName;
        public int shopType;
        public String shopContact;
        public String shopIndustrys;
        public String shopAddress;
        public String businessHours;      // 营业时间
        /**
         * Email, ROC and GST numbers are optional; in saveShopInfo a null here leaves the matching
         * key of the stored JSON untouched.
         */
        @Nullable public String shopEmail;
        @Nullable public String shopRocNo;
        @Nullable public String shopGstNo;
        public String province;
        public String city;
        public String district;
        public String coverFigureUrl;

        /**
         * Two profiles are equal only when all fourteen fields match; string fields use a
         * null-safe comparison and the Long id uses ObjectUtils.equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof ShopInfo2)) {
                return false;
            }
            ShopInfo2 o=(ShopInfo2)obj;
            if (!ObjectUtils.equals(_id,o._id)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopName,o.shopName)) {
                return false;
            }
            if (shopType!=o.shopType) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopIndustrys,o.shopIndustrys)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopContact,o.shopContact)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopAddress,o.shopAddress)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopEmail,o.shopEmail)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopRocNo,o.shopRocNo)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(shopGstNo,o.shopGstNo)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(province,o.province)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(city,o.city)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(district,o.district)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(businessHours,o.businessHours)) {
                return false;
            }
            if (!StringUtils.equalsNullSafe(coverFigureUrl,o.coverFigureUrl)) {
                return false;
            }
            return true;
        }

        /**
         * Combines field hashes with the usual 17 and 31 scheme, treating null as 0; businessHours
         * is left out, which keeps equal objects hashing alike since equals checks a superset.
         * Example with only shopType 2 set: 17*31+0=527, 527*31+0=16337, 16337*31+2=506449, then
         * the remaining nulls keep multiplying by 31.
         */
        @Override public int hashCode() {
            int hashCode=17;
            hashCode=hashCode*31+(_id==null?0:_id.hashCode());
            hashCode=hashCode*31+(shopName==null?0:shopName.hashCode());
            hashCode=hashCode*31+shopType;
            hashCode=hashCode*31+(shopContact==null?0:shopContact.hashCode());
            hashCode=hashCode*31+(shopIndustrys==null?0:shopIndustrys.hashCode());
            hashCode=hashCode*31+(shopAddress==null?0:shopAddress.hashCode());
            hashCode=hashCode*31+(shopEmail==null?0:shopEmail.hashCode());
            hashCode=hashCode*31+(shopRocNo==null?0:shopRocNo.hashCode());
            hashCode=hashCode*31+(shopGstNo==null?0:shopGstNo.hashCode());
            hashCode=hashCode*31+(province==null?0:province.hashCode());
            hashCode=hashCode*31+(city==null?0:city.hashCode());
            hashCode=hashCode*31+(district==null?0:district.hashCode());
            hashCode=hashCode*31+(coverFigureUrl==null?0:coverFigureUrl.hashCode());
            return hashCode;
        }
    }

    @Nullable
    public ShopRow findShopRow(long rowId) {
        ShopRow row = null;
        Cursor cursor;
        try {
            cursor = getDatabase().rawQuery("SELECT * FROM T_SHOP WHERE _id = ?", new String[]{"" + rowId});
        } catch (Exception e) {
            e.printStackTrace();
            cursor = null;
        }
        // Only the first row is copied into the record; an empty result leaves row null.
        if (cursor.moveToFirst()) {
            row = new ShopRow();
            SqlModel.fillRecord(cursor, row);
        }
        cursor.close();
        return row;
    }

    /**
     * Reads weshopInfoJson from the first weshop-info row; returns null when no row exists, and a
     * blank default when the JSON is empty or fails to parse.
     */
    public WeshopInfoSettings getWeshopInfoSettings() {
        com.ixsalia.db.model.ShopModelBase shopModelBase = null;
        try {
            shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cursor comes from a separate ShopModelBase opened above, which is closed before
        // returning.
        Cursor cursor = shopModelBase.queryWeshopInfo();
        WeshopInfoSettings result = null;
        if (cursor.moveToFirst()) {
            String jsonStr = cursor.getString(cursor.getColumnIndex("weshopInfoJson"));
            if (TextUtils.isEmpty(jsonStr)) {
                result = new WeshopInfoSettings();
            } else {
                try {
                    result = WeshopInfoSettings.fromJson(new JSONObject(jsonStr));
                    // The three table columns overwrite whatever name, contact and address the
                    // JSON carried, so the columns are the source of truth for these fields.
                    result.setShopName(cursor.getString(cursor.getColumnIndex("sShopName")));
                    result.setShopContact(cursor.getString(cursor.getColumnIndex("sShopContact")));
                    result.setShopAddress(cursor.getString(cursor.getColumnIndex("sShopAddress")));
                } catch (JSONException e) {
                    result = new WeshopInfoSettings();
                    cursor.close();
                    shopModelBase.close();
                }
            }
        }
        cursor.close();
        shopModelBase.close();
        return result;
    }

    /**
     * 保存商品基本信息的账号信息
     * @param value ShopInfo
     * @return 是否保存成功
     */
    public boolean saveShopInfo(@NonNull ShopInfo2 value) {
        // This base model collects column values through putValue, then setWhere and update apply
        // them to one row.
        com.ixsalia.db.model.ShopModelBase shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        AreaModel areaModel = new AreaModel(mContext);
        try {
            // Writes made through this database handle between here and endTransaction are
            // committed only if setTransactionSuccessful is reached.
            shopModelBase.getDatabase().beginTransaction();
        } catch (Exception e1) {
            e1.printStackTrace();

        }
        boolean shopUpdateResult;
        try {
            // The current row is read first so its sSpareField1 JSON can be merged rather than
            // overwritten.
            ShopRow item = findShopRow(value._id);
            shopModelBase.putValue(SHOP_NAME.getName(), value.shopName);
            // The industry value is written to both nShopIndustry and nShopType; getShopInfo reads
            // it back from nShopType.
            shopModelBase.putValue(SHOP_INDUSTRY.getName(), value.shopIndustrys);

            shopModelBase.putValue(SHOP_TYPE.getName(), value.shopIndustrys);
            shopModelBase.putValue(SHOP_ADDRESS.getName(), value.shopAddress);

            // shopType is stored as text in nShopStatus, for example 2 becomes "2"; getShopInfo
            // reads it back from that column and keeps only 1 or 2.
            shopModelBase.putValue("nShopStatus",""+value.shopType);
            shopModelBase.putValue("sShopContact", value.shopContact);
            // The changed row goes up with the next sync.
            shopModelBase.putValue(IS_UPDATED.getName(), "0");

            String shopJson=null;
            // Merge case: keys already stored are kept and only non-null fields overwrite them.
            // Example: stored {"ROCNO":"A","email":"x"} with shopEmail "y" and the other two null
            // gives {"ROCNO":"A","email":"y"}; malformed stored JSON throws and ends in the catch
            // below with false.
            if (item!=null&&!TextUtils.isEmpty(item.getField(sSpareField1).getValue())) {
                String jsonStr=item.getField(sSpareField1).getValue();
                JSONObject jsonObject=new JSONObject(jsonStr);
                if(value.shopRocNo!=null){ //ROC NO
                    jsonObject.put("ROCNO",value.shopRocNo);
                }
                if(value.shopGstNo!=null){ //GST NO
                    jsonObject.put("GSTNO",value.shopGstNo);
                }
                if(value.shopEmail!=null){
                    jsonObject.put("email",value.shopEmail);
                }
                shopJson=jsonObject.toString();
            }else{
                JSONObject jsonObject=new JSONObject();
                if(value.shopRocNo!=null){ //ROC NO
                    jsonObject.put("ROCNO",value.shopRocNo);
                }
                if(value.shopGstNo!=null){ //GST NO
                    jsonObject.put("GSTNO",value.shopGstNo);
                }
                if(value.shopEmail!=null){
                    jsonObject.put("email",value.shopEmail);
                }
                shopJson=jsonObject.toString();
            }
            shopModelBase.putValue(sSpareField1.getName(), shopJson);
            // The update touches only the row whose _id equals the profile id.
            shopModelBase.setWhere("_id = ?", new String[]{"" + value._id});
            shopUpdateResult=shopModelBase.update();

            // The area step runs only if at least one of province, city or district is set and the
            // shop update succeeded; its result then becomes the overall result.
            if((value.district!=null||value.province!=null||value.city!=null)&&shopUpdateResult){//区域三级联动
                shopUpdateResult=areaModel.setShopArea(value.shopName, value.province, value.city, value.district);
            }

            // Business hours go to PosSettings only after the table writes succeed and only when
            // StringUtils.isNull reports a value.
            if(shopUpdateResult){
                if(!StringUtils.isNull(value.businessHours))
                    PosSettings.getInstance().setBusinessHours(value.businessHours);// 营业时间
                // Marking success here is what lets endTransaction commit; any earlier failure
                // skips it.
                shopModelBase.getDatabase().setTransactionSuccessful();
            }
            // Runs whether or not the update succeeded, through its own ShopModelBase, and its
            // boolean result is not used.
            saveCoverFigureUrl(value.coverFigureUrl);
        } catch (Exception e) {
            // An exception skips setTransactionSuccessful, so endTransaction rolls back the
            // pending writes and the method reports false.
            shopUpdateResult = false;
        }finally {
            try {
                shopModelBase.getDatabase().endTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Helpers are closed only after the transaction has ended in the finally block.
        areaModel.close();
        shopModelBase.close();
        return shopUpdateResult;
    }

    /**
     * 解析商家信息
     * @return 商家信息，解析失败时为null
     */
    public ShopInfo2 parseShopInfo(JSONObject jsonObject,String shopId){
        // Maps server keys onto the profile: shop_name, shop_type to shopType, contact, cursine to
        // shopIndustrys, address, country to province, city, and area to district. A missing key,
        // a non-integer shop_type or an id that is not a long raises an exception and the method
        // returns null; email, ROC, GST and business hours stay null.
        ShopInfo2 result = new ShopInfo2();
        try{
            result._id=Long.valueOf(shopId);
            result.shopName=jsonObject.getString("shop_name");
            result.shopType=jsonObject.getInt("shop_type");
            result.shopContact=jsonObject.getString("contact");
            result.shopIndustrys=jsonObject.getString("cursine");
            result.shopAddress=jsonObject.getString("address");
            result.province=jsonObject.getString("country");
            result.city=jsonObject.getString("city");
            result.district=jsonObject.getString("area");
            // The cover image key is optional, so its absence does not fail the parse.
            result.coverFigureUrl=getCoverFigureUrl(jsonObject);
        }catch (Exception e){
            return null;
        }
        return result;
    }

    /**
     * Accepts either the snake_case or the camelCase key, preferring snake_case when both exist;
     * with neither it returns an empty string, so the result is never null from a missing key.
     */
    public String getCoverFigureUrl(JSONObject jsonObject){
        String  coverFigureUrl = "";
        if(jsonObject.has("cover_figure_url")){
            coverFigureUrl = jsonObject.optString("cover_figure_url", "");
        }else if(jsonObject.has("coverFigureUrl")){
            coverFigureUrl = jsonObject.optString("coverFigureUrl", "");
        }
        return coverFigureUrl;
    }
    /**
     * Returns null when the helper cannot be opened, no row exists, the weshopJson text is empty
     * or the JSON is malformed; the cursor is closed by try-with-resources and the helper in the
     * finally block.
     */
    public WeshopSettings getSavedWeshopSettings() {
        com.ixsalia.db.model.ShopModelBase shopModelBase = null;
        WeshopSettings settings = null;
        try {
            shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
            try (Cursor cursor = shopModelBase.queryWeshopSettings()) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String jsonStr = cursor.getString(cursor.getColumnIndex("weshopJson"));
                        if (!TextUtils.isEmpty(jsonStr)) {
                            try {
                                settings = WeshopSettings.fromJson(new JSONObject(jsonStr));
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            } finally {
                shopModelBase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settings;
    }

    /**
     * Builds the profile from the first row of queryShopInfo, or returns null when that query
     * yields no rows.
     */
    public ShopInfo2 getShopInfo(){
        com.ixsalia.db.model.ShopModelBase shopModelBase = null;
        try {
            shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = shopModelBase.queryShopInfo();
        ShopInfo2 shopInfo2 = null;
        if (cursor.moveToFirst()) {
            shopInfo2 = new ShopInfo2();
            shopInfo2._id = cursor.getLong(cursor.getColumnIndex("_id"));
            shopInfo2.shopName = cursor.getString(cursor.getColumnIndex("sShopName"));
            String tmpType=cursor.getString(cursor.getColumnIndex("nShopType"));
            String tmpStatus=cursor.getString(cursor.getColumnIndex("nShopStatus"));
            String tmpContact=cursor.getString(cursor.getColumnIndex("sShopContact"));
            String businessHours = PosSettings.getInstance().getBusinessHours();// 营业时间
            // When the is_ShowingIndustry resource flag is false the raw nShopType text is kept,
            // with "0" for empty. When true the text must parse to an int that
            // ErrorCodes.isKnownCode accepts; "abc" fails to parse, stays 0, and ends as "0" on
            // either branch.
            if( !mContext.getResources().getBoolean(R.bool.is_ShowingIndustry) ){//不显示营业类型
                if (!TextUtils.isEmpty(tmpType)) {
                    shopInfo2.shopIndustrys = tmpType;
                } else {
                    shopInfo2.shopIndustrys = "0";
                }
            } else {
                int tmpIntType = 0;
                if (!TextUtils.isEmpty(tmpType)) {
                    try {
                        tmpIntType = Integer.parseInt(tmpType);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (ErrorCodes.isKnownCode(tmpIntType)) {
                    shopInfo2.shopIndustrys = tmpIntType + "";
                } else {
                    shopInfo2.shopIndustrys = "0";
                }
            }
            // Only 1 and 2 count as valid statuses through ShopValidator; an empty value or, for
            // example, "5" ends as 0.
            int tmpIntStatus = 0;
            if (!TextUtils.isEmpty(tmpStatus)) {
                tmpIntStatus = Integer.parseInt(tmpStatus);
                if (!ShopValidator.isValidStatus(tmpIntStatus)) {
                    tmpIntStatus = 0;
                }
            }
            shopInfo2.shopType = tmpIntStatus;
            shopInfo2.shopContact = tmpContact;
            shopInfo2.businessHours=businessHours;
            shopInfo2.shopAddress = cursor.getString(cursor.getColumnIndex("sShopAddress"));
            shopInfo2.province = cursor.getString(cursor.getColumnIndex("sProvince"));
            shopInfo2.city = cursor.getString(cursor.getColumnIndex("sCity"));
            shopInfo2.district = cursor.getString(cursor.getColumnIndex("sDistrict"));
            // The cover image URL comes from the weshop-info JSON through a second ShopModel,
            // which opens and closes its own helper.
            shopInfo2.coverFigureUrl = new ShopModel(mContext).getWeshopInfoSettings().getCoverFigureUrl();
            // Email, ROC and GST numbers come from the shopJson text; keys that are absent leave
            // the fields null, and malformed JSON is logged with the fields left null.
            String shopJson=cursor.getString(cursor.getColumnIndex("shopJson"));
            if(!TextUtils.isEmpty(shopJson)){
                try {
                    JSONObject jsonObject=new JSONObject(shopJson);
                    if(jsonObject.has("email")){
                        shopInfo2.shopEmail =jsonObject.getString("email");
                    }
                    if(jsonObject.has("ROCNO")){
                        shopInfo2.shopRocNo=jsonObject.getString("ROCNO");
                    }
                    if(jsonObject.has("GSTNO")){
                        shopInfo2.shopGstNo=jsonObject.getString("GSTNO");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        shopModelBase.close();
        return shopInfo2;
    }

    /**
     * 保存店封面图
     * */
    public boolean saveCoverFigureUrl(String coverFigureUrl){
        // Sets the cover image URL inside the stored weshop-info JSON and writes it to
        // sSpareField2 of the row chosen by getShopID(). Returns true only when a row exists, its
        // JSON is non-empty and parseable, and the update succeeds; otherwise nothing is written.
        com.ixsalia.db.model.ShopModelBase shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        Cursor cursor = shopModelBase.queryWeshopInfo();
        boolean result = false;
        if (cursor.moveToFirst()) {
            String jsonStr = cursor.getString(cursor.getColumnIndex("weshopInfoJson"));
            if (TextUtils.isEmpty(jsonStr)) {
                new WeshopInfoSettings();
            } else {
                try {
                    WeshopInfoSettings settings = WeshopInfoSettings.fromJson(new JSONObject(jsonStr));
                    settings.setCoverFigureUrl(coverFigureUrl);
                    // sSpareField2 is the same column saveWeshopInfoSettings replaces, so the two
                    // writers share one JSON document.
                    shopModelBase.putValue("sSpareField2", settings.toJson().toString());
                    shopModelBase.setWhere("_id = ?", new String[]{getShopID()});
                    result=shopModelBase.update();
                } catch (JSONException e) {
                    new WeshopInfoSettings();
                }
            }
        }
        cursor.close();
        shopModelBase.close();
        return result;
    }

    /***
     * 保存网上商家配置
     */
    public boolean saveWeshopSettings(WeshopSettings settings, boolean waitingVerification){
        // Merges new settings into the stored weshopJson: keys from settings.toJson overwrite,
        // other stored keys survive. Example: stored {"a":1,"b":2} with new {"b":3} becomes
        // {"a":1,"b":3}. With nothing stored or unparseable JSON, jsonObject stays null and the
        // full new JSON is written instead.
        JSONObject jsonObject = null;
        com.ixsalia.db.model.ShopModelBase shopModelBase = null;
        try {
            shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Cursor cursor = shopModelBase.queryWeshopSettings();
        boolean result = false;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String jsonStr = cursor.getString(cursor.getColumnIndex("weshopJson"));
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        jsonObject = new JSONObject(jsonStr);
                        JSONObject saved = settings.toJson();
                        // names() is null for an object with no keys, so empty settings merge as a
                        // no-op.
                        JSONArray names = saved.names();
                        if (names != null) {
                            for (int i = 0; i < names.length(); i++) {
                                String key = names.getString(i);
                                jsonObject.put(key, saved.get(key));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        cursor.close();
                    }
                }
            }
            cursor.close();
        }
        try {
            // The result lands in sSpareField1 of the row whose _id is the shop id held by
            // IxsaliaPreferenceManager; any exception in this block leaves result false.
            JSONObject newJsonObject = jsonObject == null ? settings.toJson() : jsonObject;
            shopModelBase.putValue("sSpareField1", newJsonObject.toString());
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
            String shopId = preferenceManager.getShopId();
            preferenceManager.close();
            shopModelBase.setWhere("_id = ?", new String[]{shopId});
            result = shopModelBase.update();
        } catch (Exception e) {
        }
        shopModelBase.close();
        return result;
    }

    /***
     * 保存网上商家配置
     */
    public boolean saveWeshopInfoSettings(WeshopInfoSettings settings){
        // Replaces the whole sSpareField2 JSON with the given settings, without merging, and
        // copies name, contact and address into their columns.
        com.ixsalia.db.model.ShopModelBase shopModelBase = null;
        try {
            shopModelBase = new com.ixsalia.db.model.ShopModelBase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean result = false;
        try {
            JSONObject newJsonObject =  settings.toJson();
            // A JSONObject always prints at least "{}", so this check lets the JSON through
            // whenever toJson returns normally.
            if (!TextUtils.isEmpty(newJsonObject.toString())) {
                shopModelBase.putValue("sSpareField2", newJsonObject.toString());
            }

            // Empty name, contact or address values are skipped, so blanks never clear the
            // existing columns.
            if (!TextUtils.isEmpty(settings.getShopName())) {
                shopModelBase.putValue("sShopName", settings.getShopName());
            }
            if (!TextUtils.isEmpty(settings.getShopContact())) {
                shopModelBase.putValue("sShopContact", settings.getShopContact());
            }
            if (!TextUtils.isEmpty(settings.getShopAddress())) {
                shopModelBase.putValue("sShopAddress", settings.getShopAddress());
            }

            // The target row id is read from the preference manager, which is closed as soon as
            // the id is read.
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
            String shopId  = preferenceManager.getShopId();
            preferenceManager.close();
            shopModelBase.setWhere("_id = ?", new String[]{shopId});
            result = shopModelBase.update();
        } catch (Exception e) {

        }
        shopModelBase.close();
        return result;
    }

    /**
     * Shop status accepts only 1 or 2; getShopInfo maps every other stored value to 0.
     */
    public static class ShopValidator {
        public static boolean isValidStatus(int value) {
            return value == 1 || value == 2;
        }
    }

}
