/*
 * Carries a batch request that assigns a list of goods IDs to one category. The setter stores the
 * ID list by plain assignment, not a copy, so later changes to the caller's list show through
 * here. categoryId is a primitive long and reads as 0 until it is set. Only the constructor and
 * setCategoryId go through the static redirect hook.
 */
package com.sankuai.erp.retail.business.goods.data.dto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 批量修改商品所对应的post数据
 */
public class BatchDealPostData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 商品ID列表
     */
    private List<Long> goodsIdList;
    /**
     * 商品分类ID
     */
    private long categoryId;

    //constructor

    public BatchDealPostData() {
        super();
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a055111b2843ca9245cd01f86b766c98",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a055111b2843ca9245cd01f86b766c98", new Class[0], void.class);
        }
    }

    //properties

    public List<Long> getGoodsIdList() {
        return goodsIdList;
    }

    public void setGoodsIdList(List<Long> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        // When a redirect is registered, the value is boxed into a Long for dispatch and the early
        // return leaves categoryId unchanged. Otherwise the plain assignment below runs.
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false,
                "e514d035297f0f97330c99a999c20010", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeQuickRedirect, false,
                    "e514d035297f0f97330c99a999c20010", new Class[]{long.class}, void.class);
            return;
        }
        this.categoryId = categoryId;
    }

}
