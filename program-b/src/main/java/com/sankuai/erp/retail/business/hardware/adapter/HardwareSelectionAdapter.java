/*
 * Single-choice list of HardwareSelectBean items. bindItem draws each bean's name, selected
 * styling and tick, and records a ticked bean in selectedBean while binding. A click moves the
 * tick from selectedBean to the clicked bean, requests a rebind of every row through
 * notifyDataSetChanged, then reports the bean and its position to the OnItemSelectedListener given
 * at construction. setItemWidth stores a width that applyItemWidth forces onto each row as it
 * binds.
 */
package com.sankuai.erp.retail.business.hardware.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.hardware.bean.HardwareSelectBean;
import com.sankuai.erp.widget.recyclerviewadapter.BaseQuickAdapter;
import com.sankuai.erp.widget.recyclerviewadapter.BaseViewHolder;

import java.util.List;

public class HardwareSelectionAdapter extends BaseQuickAdapter<HardwareSelectBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Row width in pixels; stays 0 until setItemWidth is called, and any value below 1 leaves row
     * layout params as inflated.
     */
    private int itemWidth;
    /**
     * The bean currently holding tick=true as far as this adapter knows; set during binding and on
     * click, and null until a ticked row is bound or clicked.
     */
    private HardwareSelectBean selectedBean;
    /**
     * May be null; onItemClick checks it before calling.
     */
    private OnItemSelectedListener listener;

    @Override
    public void convert(BaseViewHolder baseViewHolder, HardwareSelectBean island) {
        bindItem(baseViewHolder, island);
    }

    public HardwareSelectionAdapter(List<HardwareSelectBean> data, OnItemSelectedListener listener) {
        super(R.layout.business_hardware_choose_item, data);
        if (PatchProxy.isSupport(new Object[]{data, listener}, this, changeQuickRedirect, false, "a5ce4f2ba4d336d94bc4ea212cf1b3b6", 6917529027641081856L, new Class[]{List.class, OnItemSelectedListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, listener}, this, changeQuickRedirect, false, "a5ce4f2ba4d336d94bc4ea212cf1b3b6", new Class[]{List.class, OnItemSelectedListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
    }

    public void bindItem(final BaseViewHolder helper, HardwareSelectBean island) {
        if (PatchProxy.isSupport(new Object[]{helper, island}, this, changeQuickRedirect, false, "71e6c9b2d0460473aa5c7bbaeae7cbe5", 4611686018427387904L, new Class[]{BaseViewHolder.class, HardwareSelectBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{helper, island}, this, changeQuickRedirect, false, "71e6c9b2d0460473aa5c7bbaeae7cbe5", new Class[]{BaseViewHolder.class, HardwareSelectBean.class}, Void.TYPE);
            return;
        }
        // A null bean binds nothing, leaving the recycled view as it was.
        if (island == null) {
            return;
        }
        applyItemWidth(helper.itemView);
        // setSelected drives the name's selected-state styling from the same tick flag that shows
        // the tick view.
        helper.setText(R.id.tv_ebalance_name, island.name).getView(R.id.tv_ebalance_name).setSelected(island.tick);
        helper.setVisible(R.id.tv_ebalance_tick, island.tick);
        helper.setVisible(R.id.view_divider, false);
        // The click handler captures this bean and holder, so a tap acts on whatever was bound to
        // the row last.
        helper.itemView.setOnClickListener(view -> onItemClick(island, helper, view));
        // Binding a preset ticked bean makes it the selection, so the first click clears its tick
        // once that row has been bound.
        if (island.tick) {
            selectedBean = island;
        }
    }

    public final void onItemClick(HardwareSelectBean bean, BaseViewHolder helper, View view) {
        if (PatchProxy.isSupport(new Object[]{bean, helper, view}, this, changeQuickRedirect, false, "640e2caec079599cd208bbd72a873fe6", 4611686018427387904L, new Class[]{HardwareSelectBean.class, BaseViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bean, helper, view}, this, changeQuickRedirect, false, "640e2caec079599cd208bbd72a873fe6", new Class[]{HardwareSelectBean.class, BaseViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        // Example: A ticked and B not; clicking B sets A.tick=false, B.tick=true and
        // selectedBean=B, then every row rebinds so A loses its tick view and B gains it.
        if (selectedBean != null) {
            selectedBean.tick = false;
        }
        bean.tick = true;
        selectedBean = bean;
        notifyDataSetChanged();
        // The listener runs after the tick has moved and the rebind is requested, so it already
        // sees bean ticked.
        if (listener != null) {
            listener.onSelected(bean, helper.getPosition());
        }
    }

    private void applyItemWidth(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aa666044c5aacfd63e4becc984614b07", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aa666044c5aacfd63e4becc984614b07", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Example: after setItemWidth(240) each bound row gets width 240, but a later
        // setItemWidth(0) applies nothing here, so rows sized earlier keep 240.
        if (view == null || itemWidth < 1) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemWidth;
        view.setLayoutParams(params);
    }

    public void setItemWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "2a5da2cf938dcc92ebf68e64629fd0aa", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, "2a5da2cf938dcc92ebf68e64629fd0aa", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.itemWidth = width;
        // Rebinding all rows lets the new width reach rows already on screen, not only rows bound
        // later.
        notifyDataSetChanged();
    }

    /**
     * Called once per click, after the tick has moved to bean.
     */
    public interface OnItemSelectedListener {
        void onSelected(HardwareSelectBean bean, int position);
    }
}
