/*
 * Adapter for lists whose rows all use one layout. The id given to the constructor is returned for
 * every position, so there is a single view type. After the base class binds a row's object, this
 * adapter binds itself as the row's handler. onRecycleLineClick turns a position into an
 * onItemClick call with the typed element. Subclasses supply getObjForPosition, getItemCount and
 * onItemClick.
 */
package com.sankuai.erp.retail.member.ui.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * bingding adapter 绑定一种布局
 */
public abstract class SingleLayoutAdapter<T>  extends BaseBindingAdapter implements BaseBindingHandler<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Layout resource id inflated for every row; set once in the constructor.
     */
    private int layoutId;

    /**
     * 构建adapter
     * @param layoutId id
     */
    public SingleLayoutAdapter(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, "978d129a234217c8735ba15779aefacf", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, "978d129a234217c8735ba15779aefacf", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "eaaff35a12a9f1eadea2130268017550", 4611686018427387904L, new Class[]{BaseBindingViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "eaaff35a12a9f1eadea2130268017550", new Class[]{BaseBindingViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onBindViewHolder(holder, position);
        // Runs after super so the object is bound first; this adapter is then stored in the
        // layout's handler variable as its BaseBindingHandler.
        holder.bindHandler(this);
    }

    @Override
    public void onRecycleLineClick(int pos) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "78680da751dcd58f55a161cac7087019", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "78680da751dcd58f55a161cac7087019", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // A null element ends the click here, so onItemClick never receives null from this path.
        if (getObjForPosition(pos) == null) {
            return;
        }
        // 防止position下标越界
        if (pos > getItemCount() - 1) {
            return;
        }
        // Reached only for a non-null element at an index from 0 to getItemCount() - 1; with 3
        // items, pos 3 has already returned above. The element is looked up a second time here,
        // not reused from the null check.
        onItemClick(getObjForPosition(pos));
    }

    @Override
    public int getLayoutIdForPosition(int position) {
        return layoutId;
    }

    /**
     * Redeclared with return type T so callers get the typed element without a cast, narrowing the
     * base class's Object return.
     */
    @Override
    public abstract T getObjForPosition(int position);
}
