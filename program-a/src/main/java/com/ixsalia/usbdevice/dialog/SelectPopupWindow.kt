/*
 * A drop-down popup that lists selectable entities beneath a TextView anchor. The constructor
 * inflates the layout and wires the list to its adapter and row-click listener. showAtAnchor must
 * then be called with the anchor, the items and a callback, and it stores them for that listener
 * to use. The anchor's tag carries the selected id between openings.
 */
package com.ixsalia.usbdevice.dialog

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity
import com.ixsalia.infrastructure.R
import com.ixsalia.usbdevice.adapter.SearchListAdapter

class SelectPopupWindow<T : ISelectItemEntity>(private val context: Context) : PopupWindow(context) {
    /**
     * Created lazily and shared with SearchItemClickListener, which looks up the clicked item here
     * by row position.
     */
    internal val adapter: SearchListAdapter<T> by lazy { SearchListAdapter<T>() }
    private var recyclerView: RecyclerView? = null

    internal var anchorView: TextView? = null
    internal var onItemClickListener: ((T, Int) -> Unit)? = null

    init {
        contentView = View.inflate(context, R.layout.select_window, null)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(ColorDrawable(0))
        //设置PopupWindow显示和隐藏时的动画
        animationStyle = R.style.PopupAnimation
        isOutsideTouchable = true

        initRecyclerView()
    }

    private fun initRecyclerView() {
        recyclerView = contentView.findViewById(R.id.dialog_recycleView)
        //设置整体布局方式
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapter.setOnItemClickListener(SearchItemClickListener<T>(this))
        recyclerView?.adapter = adapter
    }

    fun showAtAnchor(view: TextView, mutableList: MutableList<T>, onItemClickListener: ((T, Int) -> Unit)) {
        anchorView = view
        this.onItemClickListener = onItemClickListener
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val layoutParams = recyclerView?.layoutParams
        // The list takes the anchor's visible width, so the drop-down lines up with the field it
        // belongs to.
        layoutParams?.width = rect.width()
        recyclerView?.layoutParams = layoutParams
        // An anchor with no tag yet counts as id -1; otherwise the tag is read as a Long.
        adapter.setCurrentId((view.tag ?: -1L) as Long)
        adapter.setNewData(mutableList)
        // Screen coordinates: shifted left by SizeUtils.dp2px(10f) and up by SizeUtils.dp2px(5f) from the anchor's
        // bottom-left corner.
        val xOff = rect.left - SizeUtils.dp2px(10.0f)
        val yOff = rect.bottom - SizeUtils.dp2px(5.0f)
        showAtLocation(view, Gravity.NO_GRAVITY, xOff, yOff)
    }


}
