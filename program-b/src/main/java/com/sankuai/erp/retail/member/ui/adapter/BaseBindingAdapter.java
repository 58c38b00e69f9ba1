/*
 * RecyclerView adapter base that drives rows through Android data binding. getItemViewType returns
 * the layout resource id the subclass picks for a position, and onCreateViewHolder inflates that
 * same id as the view type. onBindViewHolder then hands the subclass's object for that position to
 * the holder. Subclasses supply getObjForPosition, getLayoutIdForPosition, getItemCount and click
 * handling. Each method first asks PatchProxy whether changeQuickRedirect redirects it; if so, the
 * dispatched call runs instead of the body below.
 */
package com.sankuai.erp.retail.member.ui.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * databinding adapter 基类
 */
public abstract class BaseBindingAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

    /**
     * Static, so every instance of this class shares one redirect hook, and each
     * PatchProxy.isSupport check in the class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseBindingAdapter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7ad4dc8c5052141f9bc7b4013a58494a", 6917529027641081856L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7ad4dc8c5052141f9bc7b4013a58494a", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public BaseBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "267b1142a69f44e32a39e0753f921f3f", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseBindingViewHolder.class)) {
            return (BaseBindingViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "267b1142a69f44e32a39e0753f921f3f", new Class[]{ViewGroup.class, Integer.TYPE}, BaseBindingViewHolder.class);
        }
        // viewType is a layout resource id here, not a small index, because getItemViewType passes
        // it through from getLayoutIdForPosition; attachToRoot false leaves attaching the row to
        // the RecyclerView.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BaseBindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9b819f743f8c58e9cae3e9122acaf932", 4611686018427387904L, new Class[]{BaseBindingViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9b819f743f8c58e9cae3e9122acaf932", new Class[]{BaseBindingViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With 5 items the last index is 4, so position 5 or higher returns without binding and
        // the holder keeps whatever it showed before.
        if (position > getItemCount() - 1) { // position 超出数据范围时不绑定
            return;
        }
        holder.bind(getObjForPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "636c94fc9d00ec52370df7255c36d0a4", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "636c94fc9d00ec52370df7255c36d0a4", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        // Rows that share a layout id share a view type, so RecyclerView reuses holders only
        // between rows of the same layout.
        return getLayoutIdForPosition(position);
    }

    /**
     * 根据position获取对象
     *
     * @param position 位置
     * @return 对象
     */
    public abstract Object getObjForPosition(int position);

    /**
     * 根据position获取布局
     *
     * @param position 位置
     * @return 布局
     */
    public abstract int getLayoutIdForPosition(int position);


    /**
     * 点击事件处理
     *
     * @param pos item位置
     */
    public abstract void onRecycleLineClick(int pos);
}
