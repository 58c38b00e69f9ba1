/*
 * Row model for a multi-type list adapter, holding a template's file paths, URLs, shop id, source
 * type and optionally the full TagTemplateV2Entity. getItemType lets a source type of 1 force the
 * channel view type, and getTagTemplateID reads the id from the attached detail.
 */
package com.ixsalia.template;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TagTemplateListItemEntity implements MultiItemEntity, Serializable {
    /**
     * View type values returned from getItemType.
     */
    public static final int NORMAL_VIEW = 0;
    public static final int NEW_VIEW = 1;
    public static final int NORMAL_VIEW_CHANNEL =2;

    public static final int FROM_TYPE_SHOP = 0;   //店铺模板
    public static final int FROM_TYPE_CHANNEL = 1;   //渠道模板

    public int status;
    /**
     * 吊牌模版路径
     */
    public String tagTemplateFileTemplatePath;
    /**
     * 吊牌模版缩略图路径
     */
    public String tagTemplateThumbnailFilePath;
    /**
     * 渠道模板初始url
     */
    public String tagTemplateUrl;
    /**
     * 渠道模板预览url
     */
    public String tagTemplatePreviewUrl;
    public long shopId;
    public int fromType;  //区别是用户创建的店铺数据，还是发布的渠道数据

    /**
     * 标签模板详情
     */
    public TagTemplateV2Entity tagTemplateV2Entity;

    public int itemType;

    public TagTemplateListItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public TagTemplateListItemEntity(int itemType, TagTemplateV2Entity tagTemplateV2Entity) {
        this.itemType = itemType;
        this.tagTemplateV2Entity = tagTemplateV2Entity;
    }

    @Override
    public int getItemType() {
        // fromType 1 matches FROM_TYPE_CHANNEL and overrides whatever itemType was stored.
        if(fromType == 1){  //如果是行业渠道模板
            return NORMAL_VIEW_CHANNEL;
        }
        return itemType;
    }

    /**
     * Copies every field except tagTemplateV2Entity, which stays null, so getTagTemplateID on the
     * copy returns -1.
     */
    public TagTemplateListItemEntity cloneWithOutTagTemplateV2Entity(){
        TagTemplateListItemEntity cloneItem = new TagTemplateListItemEntity(itemType);
        cloneItem.itemType = this.itemType;
        cloneItem.status = this.status;
        cloneItem.tagTemplateFileTemplatePath = this.tagTemplateFileTemplatePath;
        cloneItem.tagTemplateThumbnailFilePath = this.tagTemplateThumbnailFilePath;
        cloneItem.tagTemplateUrl = this.tagTemplateUrl;
        cloneItem.tagTemplatePreviewUrl = this.tagTemplatePreviewUrl;
        cloneItem.shopId = this.shopId;
        cloneItem.fromType = this.fromType;

        return cloneItem;
    }

    public long getTagTemplateID() {
        if (null != tagTemplateV2Entity) {
            return tagTemplateV2Entity.tagTemplateID;
        }
        // -1 marks an item with no detail attached.
        return -1;
    }
}
