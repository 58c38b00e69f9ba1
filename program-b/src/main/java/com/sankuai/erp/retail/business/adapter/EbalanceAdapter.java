/*
 * Lists EBalance entries in a RecyclerView and lets the user pick one, showing each entry's name,
 * a tick image for the chosen one, and a divider under every row but the last. The choice lives in
 * each entry's tick flag, and selectedItem points at the ticked entry so a click can untick it
 * before ticking the new one. onCreateViewHolder and onBindViewHolder only delegate to
 * createItemViewHolder and bindItemViewHolder. Those look the views up once per holder, then reset
 * and refill them for each row. A click redraws the whole list and then reports the chosen entry
 * and its position to the OnItemClickListener.
 */
package com.sankuai.erp.retail.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.serialport.ebalance.EBalance;
import com.sankuai.erp.retail.business.R;

import java.util.List;

public class EbalanceAdapter extends RecyclerView.Adapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes to it are seen by
     * later binds.
     */
    private List<EBalance> items;
    /**
     * The entry last ticked, learned either from a click or from binding an entry whose tick was
     * already true. It is null until one of those happens.
     */
    private EBalance selectedItem;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(EBalance eBalance, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createItemViewHolder.
        bindItemViewHolder((EbalanceViewHolder) holder, position);
    }

    public EbalanceAdapter(List<EBalance> eBalanceList, OnItemClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{eBalanceList, listener}, this, changeQuickRedirect, false, "3e62c80824f2bd963fe833fc2dc2d20e", 6917529027641081856L, new Class[]{List.class, OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eBalanceList, listener}, this, changeQuickRedirect, false, "3e62c80824f2bd963fe833fc2dc2d20e", new Class[]{List.class, OnItemClickListener.class}, Void.TYPE);
            return;
        }
        // listener may be null, because the click handler checks it before calling.
        this.items = eBalanceList;
        this.listener = listener;
    }

    public EbalanceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "bcf914368485b3211ecf3091711105d5", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, EbalanceViewHolder.class)) {
            return (EbalanceViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "bcf914368485b3211ecf3091711105d5", new Class[]{ViewGroup.class, Integer.TYPE}, EbalanceViewHolder.class);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_item_elalance, parent, false);
        return new EbalanceViewHolder(v);
    }

    public void bindItemViewHolder(EbalanceViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ef7d176ad253dba6372de38ce5203bdd", 4611686018427387904L, new Class[]{EbalanceViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "ef7d176ad253dba6372de38ce5203bdd", new Class[]{EbalanceViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        EBalance eBalance = this.items.get(position);
        if (eBalance != null) {
            // reset first clears whatever a recycled holder showed for its previous entry, before
            // the new values are written.
            holder.reset();
            holder.nameText.setText(eBalance.name);
            holder.nameText.setSelected(eBalance.tick);
            // 0 and 4 are View.VISIBLE and View.INVISIBLE. INVISIBLE keeps the tick's space in the
            // layout.
            holder.tickImage.setVisibility(eBalance.tick ? 0 : 4);
            // Hides the divider only under the last row. With 3 items, position 2 equals 3 - 1 and
            // gets INVISIBLE, while positions 0 and 1 keep the divider.
            holder.divider.setVisibility(position == getItemCount() + -1 ? 4 : 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d8e52288da7620e8651ef7bd9a4ac7de", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d8e52288da7620e8651ef7bd9a4ac7de", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Unticking the previous choice first leaves one ticked entry. If the same row
                    // is clicked again, it is unticked and then ticked back.
                    if (EbalanceAdapter.this.selectedItem != null) {
                        EbalanceAdapter.this.selectedItem.tick = false;
                    }
                    eBalance.tick = true;
                    EbalanceAdapter.this.selectedItem = eBalance;
                    // The position is read before notifyDataSetChanged, because after that call
                    // RecyclerView may report NO_POSITION for the holder until the next layout.
                    int clickedPosition = holder.getAdapterPosition();
                    // All rows are redrawn because both the old and the new ticked rows change.
                    EbalanceAdapter.this.notifyDataSetChanged();
                    if (EbalanceAdapter.this.listener != null) {
                        EbalanceAdapter.this.listener.onItemClick(eBalance, clickedPosition);
                    }
                }
            });
            // Lets an entry that arrives already ticked become selectedItem once it is bound, so
            // the first click can untick it.
            if (eBalance.tick) {
                this.selectedItem = eBalance;
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a757deaf36d27a629f191260635c218", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a757deaf36d27a629f191260635c218", new Class[0], Integer.TYPE)).intValue();
        }
        return this.items.size();
    }

    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class EbalanceViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View divider;
        public TextView nameText;
        public ImageView tickImage;

        public EbalanceViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{EbalanceAdapter.this, itemView}, this, changeQuickRedirect, false, "d749698af250ac418837c98964473cef", 6917529027641081856L, new Class[]{EbalanceAdapter.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{EbalanceAdapter.this, itemView}, this, changeQuickRedirect, false, "d749698af250ac418837c98964473cef", new Class[]{EbalanceAdapter.class, View.class}, Void.TYPE);
                return;
            }
            // Views are found once here and reused on every bind of this holder.
            this.nameText = (TextView) itemView.findViewById(R.id.tv_ebalance_name);
            this.tickImage = (ImageView) itemView.findViewById(R.id.tv_ebalance_tick);
            this.divider = itemView.findViewById(R.id.view_divider);
        }

        /**
         * Puts the row back to an empty, unticked state with its divider shown, and
         * bindItemViewHolder then overwrites each of these fields.
         */
        public void reset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7e3d129f8bb1c81f0dbce00fdd2d864", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7e3d129f8bb1c81f0dbce00fdd2d864", new Class[0], Void.TYPE);
                return;
            }
            this.nameText.setText("");
            this.tickImage.setVisibility(View.INVISIBLE);
            this.divider.setVisibility(View.VISIBLE);
        }
    }
}
