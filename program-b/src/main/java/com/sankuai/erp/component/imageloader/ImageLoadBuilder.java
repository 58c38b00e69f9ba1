/*
 * Collects image-load options through chained setters and lets a GlideImageLoader, created
 * together with the builder, read them back through the getters. The loader receives this builder
 * itself, and into hands it the target view. Setters return the same instance, so calls can be
 * chained, and into ends the chain.
 */
package com.sankuai.erp.component.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

final public class ImageLoadBuilder {
    /**
     * The object given to create, kept apart from url and returned unchanged by getModel.
     */
    private Object model;
    // 图片URL
    private String url;
    //缩略url
    private String thumbnailUrl;
    //占位图
    private int placeholderId;
    //占位图
    private Drawable placeholder;
    //错误占位图
    private int errorId;
    //错误占位图
    private Drawable errorDrawable;
    //是否开启圆形
    private boolean circleEnabled;
    //是否开启裁剪
    private boolean cropEnabled;
    //指定图片宽度
    private int width;
    //指定图片高度
    private int height;
    //图片效果
    private List<MTTransformationCreator> transformations;
    //自定义变换
    private ImageTransformer transformer;
    private MTImageLoader.ScaleType scaleType;
    private ViewLoader target;

    /**
     * The constructor is private, so the package-private create is the only way to get a builder.
     */
    private ImageLoadBuilder(Object model) {
        init(model);
    }

    /**
     * Nothing checks resourceObject, so a null model is stored as is.
     */
    static ImageLoadBuilder create(Object resourceObject) {
        return new ImageLoadBuilder(resourceObject);
    }

    private void init(Object model) {
        this.model = model;
        // Each builder gets its own GlideImageLoader, constructed with this builder before any
        // setter has run.
        target = new GlideImageLoader(this);
    }

    /**
     * 加载图片地址
     */
    public ImageLoadBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 裁剪圆角
     */
    public ImageLoadBuilder circleCrop() {
        // This method only sets the flag, and nothing shown here clears it again.
        this.circleEnabled = true;
        return this;
    }

    /**
     * 加载图片占位
     */
    public ImageLoadBuilder placeholder(int placeholderId) {
        // A value of 0 is the same as the int default that an unset placeholder has.
        this.placeholderId = placeholderId;
        return this;
    }

    /**
     * 加载错误占位
     */
    public ImageLoadBuilder error(int errorId) {
        this.errorId = errorId;
        return this;
    }

    /**
     * 设置图片显示方式
     */
    public ImageLoadBuilder scaleType(MTImageLoader.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Delegates to the loader created in init, which was given this builder.
     */
    public void into(ImageView imageview) {
        target.into(imageview);
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public Drawable getPlaceholder() {
        return placeholder;
    }

    public int getErrorId() {
        return errorId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isCircleEnabled() {
        return circleEnabled;
    }

    public boolean isCropEnabled() {
        return cropEnabled;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public List<MTTransformationCreator> getTransformations() {
        return transformations;
    }

    public ImageTransformer getTransformer() {
        return transformer;
    }

    public MTImageLoader.ScaleType getScaleType() {
        return scaleType;
    }

    public Object getModel() {
        return model;
    }
}
