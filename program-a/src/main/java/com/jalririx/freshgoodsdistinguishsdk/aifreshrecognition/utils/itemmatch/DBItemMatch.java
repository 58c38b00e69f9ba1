/*
 * Links a store item to a model item: match deletes every character the pattern matches from the
 * item name and asks AIDBUse for map rows with the cleaned name. It copies the first row's model
 * ids and names, plus the store item id, into a new ItemMatchInfo. With no rows it returns null,
 * so callers must treat null as no match.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.itemmatch;

import android.content.Context;

import com.jalririx.freshgoodsdistinguishsdk.bean.ModelIdNameMapData;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 根据数据库中的模型ID名称映射匹配商品
 */
public class DBItemMatch implements ItemMatch {

    private Context mContext;
    private Pattern pattern;

    public DBItemMatch(Context context){
        this.mContext = context;
        //去除标点、字母和数字
        pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？a-zA-Z0-9]");
    }
    /**
     * The caller's regex replaces the default one, and every match of it is deleted from names
     * before the lookup.
     */
    public DBItemMatch(Context context,String regex){
        this.mContext = context;
        pattern = Pattern.compile(regex);
    }
    @Override
    public ItemMatchInfo match(ItemInfo itemInfo) {
        // Example with the default pattern: "西瓜A1（大）" loses A, 1 and the full-width brackets and
        // becomes "西瓜大"; trim then strips only the ends, so inner spaces survive.
        String itemName = pattern.matcher(itemInfo.getItemName()).replaceAll("").trim();

        List<ModelIdNameMapData> modelIdNameMapDataList = AIDBUse.getInstance(mContext).queryModelIdNameMap(itemName);
        if (!modelIdNameMapDataList.isEmpty()) {
            ItemMatchInfo itemMatchInfo = new ItemMatchInfo();
            ModelIdNameMapData modelIdNameMapData = getUniqueModelIdNameMapData(modelIdNameMapDataList);
            itemMatchInfo.setItemId(modelIdNameMapData.getTreItemId());
            itemMatchInfo.setItemName(modelIdNameMapData.getTreItemName());
            itemMatchInfo.setCategoryId(modelIdNameMapData.getTreCategoryId());
            itemMatchInfo.setCategoryName(modelIdNameMapData.getTreCategoryName());
            itemMatchInfo.setStoreItemId(itemInfo.getItemId());
            return itemMatchInfo;
        }
        return null;
    }

    private ModelIdNameMapData getUniqueModelIdNameMapData(List<ModelIdNameMapData> modelIdNameMapDataList){
        // Takes the first row in the order the query returned; the list is non-empty here because
        // match checks isEmpty before calling this.
        ModelIdNameMapData modelIdNameMapData = modelIdNameMapDataList.get(0);
        return modelIdNameMapData;
    }
}
