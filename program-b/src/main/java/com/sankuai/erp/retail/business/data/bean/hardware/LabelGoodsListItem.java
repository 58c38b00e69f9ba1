/*
 * Flat, serializable row for a scale goods list. parseGoods copies the name, weigh code, PLU,
 * shortcut, price and modification time out of a ScalesGoods's Goods, maps its boolean status to a
 * STATUS constant and keeps the source object. That source reference is transient, so a
 * deserialized row keeps the copied values but has a null scalesGoods.
 */
package com.sankuai.erp.retail.business.data.bean.hardware;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

import java.io.Serializable;

public class LabelGoodsListItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization id; changing the serialized fields without changing it can stop
     * previously stored rows from reading back correctly.
     */
    private static final long serialVersionUID = 1L;
    //商品名
    public String goodsName;
    //称重码
    public String weightId;
    //plu
    public String plu;
    //快捷键
    public String key;
    //价格(分)
    public long price;
    //最后修改时间
    public long lastUpdateTime;

    //商品数据
    public transient ScalesGoods scalesGoods;

    //上传状态
    //未上传
    public final static int STATUS_NOT_UPDATE = 0;
    //已上传
    public final static int STATUS_UPDATED = 1;
    //上传中
    public final static int STATUS_IN_UPDATING = 2;
    /**
     * Holds one of the three STATUS constants. parseGoods only ever sets 0 or 1, so
     * STATUS_IN_UPDATING is never produced here.
     */
    public int status;

    public LabelGoodsListItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11ba8ac862efe8f4f63f996b691d4381", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11ba8ac862efe8f4f63f996b691d4381", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a new row from scalesGoods. A null argument, or one whose getGoods() returns null,
     * throws NullPointerException at the first getter call.
     */
    public static LabelGoodsListItem parseGoods(ScalesGoods scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, null, changeQuickRedirect, true, "c93a2260903077da7754226edf9b337e", 4611686018427387904L, new Class[]{ScalesGoods.class}, LabelGoodsListItem.class)) {
            return (LabelGoodsListItem) PatchProxy.accessDispatch(new Object[]{scalesGoods}, null, changeQuickRedirect, true, "c93a2260903077da7754226edf9b337e", new Class[]{ScalesGoods.class}, LabelGoodsListItem.class);
        }
        Goods goods = scalesGoods.getGoods();
        LabelGoodsListItem listItem = new LabelGoodsListItem();
        listItem.goodsName = goods.getName();
        listItem.weightId = goods.getWeighCode();
        listItem.plu = goods.getPlu();
        listItem.key = goods.getShortcut();
        listItem.price = goods.getSellingPrice();
        listItem.lastUpdateTime = goods.getLastModifiedTime();
        // Maps the boolean to a constant: true becomes STATUS_UPDATED (1) and false becomes
        // STATUS_NOT_UPDATE (0).
        listItem.status = scalesGoods.getStatus() ? LabelGoodsListItem.STATUS_UPDATED : LabelGoodsListItem.STATUS_NOT_UPDATE;
        // Keeps the original object on the row; because the field is transient, it is null after
        // deserialization.
        listItem.scalesGoods = scalesGoods;
        return listItem;
    }
}
