/*
 * One category entry, the element type of the list CategorySelectDialog shows and of its selection
 * LiveData.
 */
package com.sankuai.erp.base.service.passport.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class Category {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;
    public int category;
    // 分类名
    public String name;
    // 类型
    public int type;
}
