/*
 * RecyclerView adapter that lists areas by name and marks one as selected through the activated
 * state of each row. The selection is kept in selectedArea. When it is null, the next row bound
 * claims it and reports it to the listener. setAreas clears it, so a new list picks its own
 * selection. Rows are matched to the selection by id, not by object.
 */
package com.ixsalia.mobileopentable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ViewHolder> {

    private RecyclerView recyclerView;
    List<AreaEntity> areas;

    private LayoutInflater mInflater;

    /**
     * The current selection; null means none yet, and onBindViewHolder treats that as a request to
     * select the row it binds.
     */
    AreaEntity selectedArea;
    int selectedPosition;

    public void setAreas(List<AreaEntity> areas) {
        this.areas = areas;
        setSelectedArea(null);
        notifyDataSetChanged();
    }

    public interface OnRegionClickListener {
        void onRegionSelected(AreaEntity area);
    }

    OnRegionClickListener mOnItemClickListener;


    @Override
    public int getItemCount() {
        if (areas != null) {
            return areas.size();
        }
        return 0;
    }

    /**
     * The constructor attaches the adapter to the given RecyclerView itself, so callers need no
     * separate setAdapter call.
     */
    public RegionAdapter(Context mContext, List<AreaEntity> areas, RecyclerView recyclerView, OnRegionClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(mContext);
        this.areas = areas;
        this.recyclerView = recyclerView;
        this.mOnItemClickListener = onItemClickListener;
        recyclerView.setAdapter(this);
    }

    public void setSelectedArea(AreaEntity area) {
        selectedArea = area;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.order_region_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position > areas.size()) {
            return;
        }
        // With no selection yet, the first bound item becomes the selected one
        if (selectedArea == null) {
            selectedPosition = position;
            selectedArea = areas.get(position);
            holder.rl_item.setActivated(true);
            mOnItemClickListener.onRegionSelected(areas.get(selectedPosition));
        } else {
            // Matching by id keeps the highlight even when the list holds a different object for
            // the same area. For example, with selectedArea id 5, a row whose area has id 5 is
            // activated and a row with id 7 is not.
            if (selectedArea.getId() == (areas.get(position).getId())) {
                holder.rl_item.setActivated(true);
            } else {
                holder.rl_item.setActivated(false);
            }
        }
        holder.regionName.setText(areas.get(position).getAreaName());
        if (mOnItemClickListener != null) {
            // Holders are recycled, so each bind attaches a new listener carrying the current
            // position and replaces the one from the row's earlier position.
            holder.regionName.setOnClickListener(new RegionItemClickListener(this, position, holder));
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView regionName;
        View rl_item;

        public ViewHolder(View itemView) {
            super(itemView);
            regionName = (TextView) itemView.findViewById(R.id.region_name);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }
}
