/*
 * Names the row-type codes, 1 to 5, that the item classes return from getItemType.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.sankuai.erp.widget.recyclerviewadapter.entity.MultiItemEntity;

public interface WaimaiDisplayItem extends MultiItemEntity {
    int OVERVIEW = 1;
    int HEADER = 2;
    int LLCONTENT = 3;
    int LRCONTENT = 4;
    int SUBLRCONTENT = 5;
}
