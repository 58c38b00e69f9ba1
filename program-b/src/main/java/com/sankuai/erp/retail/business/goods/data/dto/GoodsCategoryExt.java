package com.sankuai.erp.retail.business.goods.data.dto;

import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;

import java.util.List;

/**
 * Reply to a category create or update: the saved category, plus the full category list that
 * GoodsCategoryManager attaches after the write so the view can refresh in one step.
 */
public class GoodsCategoryExt {

    private GoodsCategory category;

    private List<GoodsCategory> categoryList;

    public GoodsCategory getCategory() {
        return category;
    }

    public void setCategory(GoodsCategory category) {
        this.category = category;
    }

    public List<GoodsCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<GoodsCategory> categoryList) {
        this.categoryList = categoryList;
    }
}
