/*
 * Binds every row of a List through one data-binding layout: onCreateViewHolder inflates layoutId
 * into a binding held by BindingViewHolder, and onBindViewHolder writes the row's item, the holder
 * and the adapter-wide uiHandler and statusModel into it. The two shared objects are held once
 * here and reach every visible row by rebinding the whole list whenever either one changes.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据绑定的RecyclerView适配器：每个条目布局是data-binding布局，绑定时写入变量
 * model（数据项）、viewHolder、uiHandler（点击等回调）和statusModel（页面状态）。
 *
 * @param <T> 数据类型
 * @param <B> 条目布局的Binding
 */
public class BindingRecyclerViewAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter<BindingViewHolder<B>> {

    /**
     * 条目点击回调，布局通过uiHandler变量调用
     */
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    /**
     * The same layout serves every row, because getItemViewType is not overridden.
     */
    private final int layoutId;

    private List<T> data = new ArrayList<>();

    private Object uiHandler;

    private Object statusModel;

    public BindingRecyclerViewAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getItem and getItemCount work on an empty list.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void setUiHandler(Object uiHandler) {
        this.uiHandler = uiHandler;
        // notifyDataSetChanged rebinds every row, so each binding gets the new handler;
        // setStatusModel does the same for its value.
        notifyDataSetChanged();
    }

    public Object getUiHandler() {
        return uiHandler;
    }

    public void setStatusModel(Object statusModel) {
        this.statusModel = statusModel;
        notifyDataSetChanged();
    }

    public Object getStatusModel() {
        return statusModel;
    }

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<B> holder, int position) {
        B binding = holder.getBinding();
        // A variable the layout does not declare makes setVariable return false, and that result
        // is ignored here.
        binding.setVariable(BR.model, getItem(position));
        binding.setVariable(BR.viewHolder, holder);
        binding.setVariable(BR.uiHandler, uiHandler);
        binding.setVariable(BR.statusModel, statusModel);
        // Writes the values into the views now rather than on the next frame, so a recycled row
        // does not briefly show its previous item.
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
