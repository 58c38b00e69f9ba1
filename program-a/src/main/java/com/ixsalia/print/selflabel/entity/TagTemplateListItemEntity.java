/*
 * Holds one row of a template list shown by a multi-type list adapter. Each row pairs local and
 * remote file paths with an optional TagTemplateV2Entity. The adapter's view type comes from
 * getItemType, which lets a channel-sourced row override the stored itemType.
 * cloneWithOutTagTemplateV2Entity gives a copy that carries every field except the template
 * entity.
 */
package com.ixsalia.print.selflabel.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class TagTemplateListItemEntity implements MultiItemEntity, Serializable {

    public static final int NORMAL_VIEW = 0;
    public static final int NEW_VIEW = 1;

    public static final int FROM_TYPE_SHOP  =   0;
    public static final int FROM_TYPE_CHANNEL = 1;  //系统渠道模板
    /**
     * Returned as a view type, not a source type: rows whose fromType is FROM_TYPE_CHANNEL report
     * this value from getItemType.
     */
    public static final int NORMAL_VIEW_CHANNEL = 2; //系统渠道

    public int itemType;
    public int status;
    /**
     * 电子标签模板文件_模板路径
     */
    public String tagTemplateFileTemplatePath;
    /**
     * 电子标签缩略图文件_文件路径 android本地路径
     */
    public String  tagTemplateThumbnailFilePath;

    /**
     * 电子标签模板文件_模板原始url
     */
    public String tagTemplateUrl;

    /**
     * 是个网络预览图---电子标签预览图文件_模板原始预览url
     */
    public String tagTemplatePreviewUrl;

    public TagTemplateV2Entity tagTemplateV2Entity;       //实体

    public long shopId;
    public int fromType;

    public TagTemplateListItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public TagTemplateListItemEntity(int itemType, TagTemplateV2Entity tagTemplateV2Entity) {
        this.itemType = itemType;
        this.tagTemplateV2Entity = tagTemplateV2Entity;
    }

    /**
     * Copies the scalar and path fields into a new item; the copy's tagTemplateV2Entity stays
     * null, so its getTagTemplateID returns -1.
     */
    public TagTemplateListItemEntity cloneWithOutTagTemplateV2Entity(){
        TagTemplateListItemEntity dialogList = new TagTemplateListItemEntity(itemType);
        dialogList.itemType = itemType;
        dialogList.status = status;
        dialogList.tagTemplateFileTemplatePath = tagTemplateFileTemplatePath;
        dialogList.tagTemplateThumbnailFilePath = tagTemplateThumbnailFilePath;
        dialogList.tagTemplateUrl = tagTemplateUrl;
        dialogList.tagTemplatePreviewUrl = tagTemplatePreviewUrl;
        dialogList.shopId = shopId;
        dialogList.fromType = fromType;
        return dialogList;
    }

    @Override
    public int getItemType() {
        // The source decides the type over the stored value: an item built with NEW_VIEW but with
        // fromType 1 still reports 2.
        if(fromType == FROM_TYPE_CHANNEL){
            return TagTemplateListItemEntity.NORMAL_VIEW_CHANNEL;
        }
        return itemType;
    }

    public long getTagTemplateID() {
        return tagTemplateV2Entity != null ? tagTemplateV2Entity.tagTemplateID : -1;
    }
}
