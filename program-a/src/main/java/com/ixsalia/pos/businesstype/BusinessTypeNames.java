/*
 * Maps numeric shop-type and industry-type codes to display names. Each method looks the code up
 * in a fixed switch and reads the matching string resource from the Context it is given, so the
 * text follows the app's current resources. Both methods are static and keep no state, so any
 * caller holding a Context can use them. A code the switch does not list yields an empty string
 * rather than an exception or null, and the caller can put that straight into a label.
 */
package com.ixsalia.pos.businesstype;

import android.content.Context;

import com.ixsalia.infrastructure.R;

public class BusinessTypeNames {
    /**
     * Returns the label for a shop type. A value of 1 gives the shop_type_single string and 2
     * gives the shop_type_serial string. Any other value, including 0 or a negative, falls to the
     * default branch and returns an empty string.
     */
    public static String shopTypeName(Context context, int shopType) {
        switch (shopType) {
            case 1:
                return context.getString(R.string.shop_type_single);
            case 2:
                return context.getString(R.string.shop_type_serial);
            default:
                return "";
        }
    }
    /**
     * Each industry code is matched as an exact value, so the order of the cases does not matter.
     * A new code can go anywhere, provided it is not already listed, since the compiler rejects
     * duplicate case labels. For example, 160034 returns the industry_type_convenience string.
     */
    public static String industryTypeName(Context context, int industryType) {
        switch (industryType) {
            case 160033:
                return context.getString(R.string.industry_type_supermarket);
            case 160035:
                return context.getString(R.string.industry_type_snack);
            case 160003:
                return context.getString(R.string.industry_type_desert);
            case 160004:
                return context.getString(R.string.industry_type_chinese_food);
            case 160002:
                return context.getString(R.string.industry_type_fast_food);
            case 160001:
                return context.getString(R.string.industry_type_milk_tea);
            case 160006:
                return context.getString(R.string.industry_type_others);
            case 160040:
                return context.getString(R.string.industry_type_maternal_and_child);
            case 160041:
                return context.getString(R.string.industry_type_clothes);
            case 160036:
                return context.getString(R.string.industry_type_fruit);
            case 160042:
                return context.getString(R.string.industry_type_auto_repair);
            case 160039:
                return context.getString(R.string.industry_type_general);
            case 160034:
                return context.getString(R.string.industry_type_convenience);
            case 160038:
                return context.getString(R.string.industry_type_accessory);
            case 160037:
                return context.getString(R.string.industry_type_beauty);

            // The cases from here use seven-digit codes. Matching is exact, so a code never
            // collides with a six-digit one that shares its leading digits: 1600020 returns the
            // industry_type_Mandi string, while 160002 returns the industry_type_fast_food string.
            case 1600020:
                return context.getString(R.string.industry_type_Mandi);
            case 1600029:
                return context.getString(R.string.industry_type_Thai);
            case 1600023:
                return context.getString(R.string.industry_type_Pakistani);
            case 1600021:
                return context.getString(R.string.industry_type_Mexican);
            case 1600031:
                return context.getString(R.string.industry_type_Vegetarian);
            case 1600030:
                return context.getString(R.string.industry_type_Turkish);
            case 1600026:
                return context.getString(R.string.industry_type_Seafood);
            case 1600022:
                return context.getString(R.string.industry_type_Moroccan);
            case 1600019:
                return context.getString(R.string.industry_type_Lebanese);
            case 1600018:
                return context.getString(R.string.industry_type_Japanese);
            case 1600032:
                return context.getString(R.string.industry_type_Kerala_Cousine);
            case 1600017:
                return context.getString(R.string.industry_type_Indian);
            case 1600015:
                return context.getString(R.string.industry_type_Egyptian);
            case 1600014:
                return context.getString(R.string.industry_type_Desserts);
            case 1600011:
                return context.getString(R.string.industry_type_Burgers);
            case 1600016:
                return context.getString(R.string.industry_type_Emirati);
            case 1600013:
                return context.getString(R.string.industry_type_Chinese);
            case 1600012:
                return context.getString(R.string.industry_type_Cafe);
            case 160010:
                return context.getString(R.string.industry_type_Breakfast);
            case 160009:
                return context.getString(R.string.industry_type_Asian);
            case 160008:
                return context.getString(R.string.industry_type_American);
            case 160007:
                return context.getString(R.string.industry_type_Arabic);
            case 1600024:
                return context.getString(R.string.industry_type_Pizzas);
            case 1600025:
                return context.getString(R.string.industry_type_Sandwiches);
            case 1600027:
                return context.getString(R.string.industry_type_Shawarma);
            case 1600028:
                return context.getString(R.string.industry_type_Falafel);
            // Unlisted codes return an empty string, never null, so callers can set the result on
            // a view without a null check.
            default:
                return "";
        }
    }

}
