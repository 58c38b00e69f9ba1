package com.sankuai.erp.widget.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Creates and binds the header view holder for an adapter position; positions with equal header
 * ids share one header.
 */
public interface HeaderProvider {

    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent);

    void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);
}
