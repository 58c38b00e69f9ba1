/*
 * Lays out like a normal LinearLayoutManager but jumps to item 0 once, on the first completed
 * layout that has items.
 */
package com.ixsalia.ui.recycleview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 首次布局完成后自动滚到顶部的 LinearLayoutManager。
 *
 * 本类在首次 onLayoutCompleted 后调用 scrollToPosition(0)，且只生效一次，
 * 不影响后续用户正常滚动行为。
 */
class TopAwareLinearLayoutManager(
    context: Context,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private var pendingScrollToTop = true

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // The flag stays set while the adapter is empty, so the jump waits for the first populated
        // layout, and clearing it before scrollToPosition keeps the re-layout that call triggers
        // from jumping again.
        if (pendingScrollToTop && itemCount > 0) {
            pendingScrollToTop = false
            scrollToPosition(0)
        }
    }
}
