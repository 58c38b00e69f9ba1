/*
 * Holds an id and name pair whose equality and hash depend on id alone, so items with the same id
 * match in sets, maps and list lookups whatever their names. Each method starts with the
 * PatchProxy redirect check.
 */
package com.sankuai.erp.retail.business.stock.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public class StockTitleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String name;

    /**
     * The no-argument constructor leaves id and name null.
     */
    public StockTitleItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c3cb86fb006025ae1ef2fdf0d20fd436",
                               6917529027641081856L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c3cb86fb006025ae1ef2fdf0d20fd436",
                                      new Class[0], void.class);
            return;
        }
    }

    public StockTitleItem(final String id, final String name) {
        if (PatchProxy.isSupport(new Object[] { id, name }, this, changeQuickRedirect, false, "bbc900fa33abd78e3d872bcaf6afb540",
                               6917529027641081856L, new Class[] { String.class, String.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { id, name }, this, changeQuickRedirect, false, "bbc900fa33abd78e3d872bcaf6afb540",
                                      new Class[] { String.class, String.class }, void.class);
            return;
        }
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(final Object o) {
        if (PatchProxy.isSupport(new Object[] { o }, this, changeQuickRedirect, false, "116d626fd8c06b015ecb98b960a8204b",
                               4611686018427387904L, new Class[] { Object.class }, boolean.class)) {
            return
                    (Boolean) PatchProxy.accessDispatch(new Object[] { o }, this, changeQuickRedirect, false, "116d626fd8c06b015ecb98b960a8204b",
                                                        new Class[] { Object.class }, boolean.class);
        }
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a plain StockTitleItem,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StockTitleItem that = (StockTitleItem) o;
        // Only id decides equality: ("1","A") equals ("1","B"), and two items whose ids are both
        // null are equal too.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "551bace66936ef7de3abf1fd4ac1aaff",
                               4611686018427387904L, new Class[0], int.class)) {
            return (Integer) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, "551bace66936ef7de3abf1fd4ac1aaff", new Class[0],
                                    int.class);
        }
        // Hashes id only, matching equals; Objects.hash wraps it in a one-element array, so a null
        // id gives 31 and any other id gives 31 + id.hashCode().
        return Objects.hash(id);
    }
}
