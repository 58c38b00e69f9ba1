/*
 * Shows a list of CampaignBean items in a RecyclerView, one row per bean, using the
 * business_item_waimai_discount data-binding layout. The list comes in through setCampaigns, and
 * both getItemCount and onBindViewHolder read it, so it must be set before the RecyclerView first
 * asks for rows. onCreateViewHolder inflates the layout and wraps its binding in a
 * CampaignViewHolder. onBindViewHolder then pushes the bean at each position into that binding
 * under BR2.campaign. Each method first asks PatchProxy whether changeQuickRedirect takes the
 * call; if it does, the dispatched result is returned and the method's own body is skipped.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.CampaignBean;

import java.util.List;

/**
 * @description: 优惠活动绑定适配器
 */
public class CampaignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every PatchProxy check in this class as the handler that may take over a call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, not copied, so later edits to the caller's list show up on the next count
     * or bind; null until setCampaigns runs.
     */
    private List<CampaignBean> campaigns;

    public CampaignAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a2e7e91ef4a4248c391ac1bfd9b9b7c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a2e7e91ef4a4248c391ac1bfd9b9b7c", new Class[0], Void.TYPE);
        } else {
            // Starts as null, so setCampaigns has to run before the adapter is counted or bound,
            // because getItemCount and onBindViewHolder dereference this list directly.
            this.campaigns = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "126b5a5f7ada17a72c470ac5869bacfb", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "126b5a5f7ada17a72c470ac5869bacfb", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // viewType is ignored, so every row uses the same layout. attachToParent is false because
        // RecyclerView adds the row view itself, and a view cannot have two parents.
        ViewDataBinding binding = DataBindingUtil.
                inflate(LayoutInflater.from(parent.getContext()),
                R.layout.business_item_waimai_discount,
                parent,
                false);
        // The binding is kept in the holder so that later binds can set variables on it without
        // looking up views again.
        return new CampaignViewHolder(binding);
    }

    /**
     * The cast holds because onCreateViewHolder creates only CampaignViewHolder instances.
     * position indexes straight into campaigns, and getItemCount reports campaigns.size(), so it
     * stays in range while the list is unchanged.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ff0fa7b963be758940ab90269f55def1", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ff0fa7b963be758940ab90269f55def1", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((CampaignViewHolder) holder).bind(BR2.campaign, campaigns.get(position));
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0fb74d8afad39bbe4fca8eb43eeb6c26", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0fb74d8afad39bbe4fca8eb43eeb6c26", new Class[0], Integer.TYPE)).intValue();
        }
        // Returns the live size of the held list. An empty list gives zero rows, and
        // onBindViewHolder is then never called.
        return campaigns.size();
    }

    /**
     * Only swaps the reference and does not notify the adapter, so rows already on screen keep
     * their old content until the RecyclerView is told the data changed.
     */
    public void setCampaigns(List<CampaignBean> campaigns) {
        this.campaigns = campaigns;
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter, and the
     * patch dispatch passes CampaignAdapter.this as the first argument.
     */
    private class CampaignViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ViewDataBinding binding;

        public CampaignViewHolder(ViewDataBinding binding) {
            // The super call has to come first in a Java constructor, so the row view is handed to
            // RecyclerView even when the patch path takes over and binding is never stored.
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{CampaignAdapter.this, binding}, this, changeQuickRedirect, false, "65396cd27cdaaa4d77cb2697578a4404", 6917529027641081856L, new Class[]{CampaignAdapter.class, ViewDataBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CampaignAdapter.this, binding}, this, changeQuickRedirect, false, "65396cd27cdaaa4d77cb2697578a4404", new Class[]{CampaignAdapter.class, ViewDataBinding.class}, Void.TYPE);
            } else {
                this.binding = binding;
            }
        }

        /**
         * setVariable binds nothing and returns false if the layout declares no variable with that
         * id. executePendingBindings applies the new value at once instead of on the next frame,
         * so a recycled row is not measured or drawn with the previous bean.
         */
        public void bind(int variableId, CampaignBean bean) {
            if (PatchProxy.isSupport(new Object[]{new Integer(variableId), bean}, this, changeQuickRedirect, false, "5f385a0ed3ec24dd3aff5f121ffd906a", 4611686018427387904L, new Class[]{Integer.TYPE, CampaignBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(variableId), bean}, this, changeQuickRedirect, false, "5f385a0ed3ec24dd3aff5f121ffd906a", new Class[]{Integer.TYPE, CampaignBean.class}, Void.TYPE);
                return;
            }
            binding.setVariable(variableId, bean);
            binding.executePendingBindings();
        }
    }
}
