/*
 * Holds the three codes a barcode scale uses for one item: the weigh code, the PLU code and the
 * short code. They are plain strings that the accessors store and return without checks, so any of
 * them may be null or empty.
 */
package com.sankuai.erp.retail.business.goods.data.dto;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 条码秤PLU码
 */
public class BarcodeScaleFillings {
    /**
     * Static redirect hook shared by every instance. The constructor hands it to PatchProxy, which
     * decides whether a replacement body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 称重码（条码）
     */
    private String weighCode;
    /**
     * PLU码
     */
    private String plu;
    /**
     * 商品短码
     */
    private String shortcut;

    // constructors

    public BarcodeScaleFillings() {
        super();
        // If a redirect is registered, accessDispatch runs it. The constructor sets no fields, so
        // the new object is the same either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fb65730cdec6542b72a614e44b49fb6",
                6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3fb65730cdec6542b72a614e44b49fb6", new Class[0], void.class);
        }
    }

    // properties

    public String getWeighCode() {
        return weighCode;
    }

    public void setWeighCode(String weighCode) {
        this.weighCode = weighCode;
    }

    public String getPlu() {
        return plu;
    }

    public void setPlu(String plu) {
        this.plu = plu;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

}
