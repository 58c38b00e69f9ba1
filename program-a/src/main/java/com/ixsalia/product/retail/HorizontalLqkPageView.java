/*
 * Builds a paged product strip: this RelativeLayout inflates a product list and an indicator row
 * of clickable page-number TextViews between previous and next buttons. Page numbers are grouped
 * into segments of pagePageNumCount slots. setTotalItemCount derives the page and segment counts,
 * and the previous and next handlers move between segments, rebind the same reused PageNum objects
 * through refreshPageNums and bindPageNums, then select one. Every selection goes through
 * setSelectedPageNum, which highlights an indicator child, reports the zero-based page to the
 * PageChangeListener and notifies PageNumListeners, keeping a copy of the chosen PageNum to detect
 * reselection.
 */
package com.ixsalia.product.retail;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.sapphire.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HorizontalLqkPageView extends RelativeLayout {
    private static final String TAG = "HorizontalLqkPageView";
    // 每页显示的页码数量
    private int pagePageNumCount;
    //每页指示器的背景颜色

    private int indicatorBackgroundColor = Color.BLACK;
    //整个指示器的左边距
    private int indicatorPaddingLeft;
    //整个指示器的右边距
    private int indicatorPaddingRight;
    //整个指示器的上边距
    private int indicatorPaddingTop;
    //整个指示器的下边距
    private int indicatorPaddingBottom;
    //每项页码的宽度

    private int pageNumWidth;
    //每项页码的文字大小

    private int pageNumTextSize;
    //上一页功能的图标
    private Drawable preDrawable;
    //下一页功能的图标
    private Drawable nextDrawable;


    ///////// View

    private RelativeLayout indicatorLayout;
    /**
     * Holds the page-number TextViews in the same order as pageNums, so setIndicatorSelected can
     * address its children by PageNum position.
     */
    private LinearLayout indicatorGroup;
    private View preView;
    private View nextView;

    // 总商品数
    private int totalItemCount;
    // 更新中
    private boolean updating;
    // 每页的商品数量
    private int pageSize;
    // 根据每页商品量算出的总页数
    private int totalPageNumItems;
    // 根据总页数计算的总页码段数
    private int totalPages;
    // 当前页码段
    private int currentPage;

    //每项页码的背景
    private int pageNumBackgroundResId;
    private PageChangeListener pageChangeListener;
    private HorizontalRetailProductListView mRecyclerView;

    /**
     * The pagePageNumCount PageNum objects created in initView; bindPageNums rewrites their
     * numbers on each segment change instead of creating new ones.
     */
    private final List<PageNum> pageNums = new ArrayList<>();
    private List<PageNumListener> pageNumListeners = new ArrayList<>();
    // 标记已选择的页码
    private SparseBooleanArray selectedPages = new SparseBooleanArray();
    /**
     * Snapshot of the last selected PageNum made by copyPageNum, so its recyclerPosition survives
     * when bindPageNums rewrites the shared object; null until the first selection.
     */
    private PageNum currentPageNum;
    private PageNumListener defaultListener;

    public HorizontalLqkPageView(Context context) {
        this(context, null);
    }

    public HorizontalLqkPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalLqkPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);

    }

    /**
     * 获得对应位置的页码实体类
     *
     * @param position 要获得的页码实体类的位置
     * @return 页码实体类, 如果position为负数或者大于等于页码数量, 则返回null
     */
    @Nullable
    public PageNum getPageNum(int position) {
        return (position < 0 || position >= getPageNumCount()) ? null : pageNums.get(position);
    }

    // 根据当前页码段刷新各页码的文字和可见性
    @DebugLog
    public void bindPageNums(int pageItemEndPosition) {

        // Example: with pagePageNumCount 4 and currentPage 2, start is 4, so the slots get
        // recycler positions 4 to 7 and labels 5 to 8. pageNums must hold at least
        // pagePageNumCount entries, as initView creates.
        for (int i = 0; i < pagePageNumCount; i++) {
            PageNum pageNum = pageNums.get(i);
            int start = (currentPage - 1) * pagePageNumCount;
            int stortListPosition = start + i;
            pageNum.currentPageNumPage = currentPage;
            pageNum.recyclerPosition = stortListPosition;
            pageNum.mText = String.valueOf(stortListPosition + 1);

            // refreshPageNums passes a value from getPageItemCount, which never exceeds
            // pagePageNumCount, so this branch applies there: only the first pageItemEndPosition
            // slots stay visible, for example 2 on a last segment holding 2 pages, and 0 hides
            // them all.
            if (pageItemEndPosition <= pagePageNumCount)
                pageNum.visibility = i < pageItemEndPosition ? View.VISIBLE : View.GONE;
            else pageNum.visibility = View.VISIBLE;

            // Pushes the new text and visibility to the TextView; changing the PageNum fields
            // alone does not change what is drawn.
            pageNum.update();
        }
    }

    public HorizontalRetailProductListView getRecyclerView() {

        return mRecyclerView;
    }

    public int getPageNumCount() {
        return pageNums.size();
    }

    /**
     * readAttributes must run first because initView sizes and styles the views from the parsed
     * fields, and initEvent needs preView and nextView, which initView looks up.
     */
    private void init(Context context, AttributeSet attrs) {
        //将自定义属性解析
        readAttributes(context, attrs);
        // 初始化View
        initView(context);

        initEvent();
    }

    /**
     * 设置上一页/下一页的点击事件
     */
    private void initEvent() {
        // Moves one segment forward and selects its first slot; on the last segment, or when
        // totalPages is 0 because there is no data, it only shows a toast.
        nextView.setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            if (currentPage >= totalPages)
                ToastUtil.showToast(com.ixsalia.db.R.string.pos_page_num_has_reached_the_end);
            else {
                currentPage++;
                refreshPageNums();
                setSelectedPageNum(getPageNum(0), true);
            }
        });
        // Moves one segment back and selects its last slot, index pagePageNumCount - 1; the
        // segment reached is never the final one, so that slot is visible.
        preView.setOnClickListener((v) -> {
            TrackViewHelper.trackViewOnClick(v);
            if (currentPage <= 1)
                ToastUtil.showToast(com.ixsalia.db.R.string.pos_page_num_has_reached_the_first);
            else {
                currentPage--;
                refreshPageNums();
                setSelectedPageNum(getPageNum(pagePageNumCount - 1), true);
            }
        });

    }

    /**
     * The PageNum is stored as the tag so the click handler selects the object this view belongs
     * to. mText is still null when createPageNum calls this, so the label comes from the later
     * setText call in initView.
     */
    private TextView createPageView(PageNum pageNum) {
        TextView text = new TextView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(pageNumWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        text.setLayoutParams(lp);
        text.setTextColor(SkinHelper.getSkinColorStates(getContext(), com.ixsalia.db.R.color.pos_second_text_color_retail));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageNumTextSize);
        text.setTag(pageNum);
        text.setClickable(true);
        text.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            selectPageNum((PageNum) text.getTag());
        });

        text.setVisibility(pageNum.visibility);
        // pageNumBackgroundResId stays 0 when its attribute is absent, and a resource id of 0
        // clears the background.
        text.setBackgroundResource(pageNumBackgroundResId);
        text.setText(pageNum.mText);
        return text;
    }

    @DebugLog
    private void notifyPageNumReselected(@NonNull PageNum pageNum) {
        // Listeners run last-added first, and the loop stops as soon as updating is set, so
        // setTotalItemCount mutes these callbacks while it recomputes.
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (updating) break;
            pageNumListeners.get(i).onPageNumReselected(pageNum);
        }
    }

    @DebugLog
    private void notifyPageNumSelected(@NonNull PageNum pageNum) {
        // Same reverse order and updating cut-off as notifyPageNumReselected.
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (updating) break;
            pageNumListeners.get(i).onPageNumSelected(pageNum);
        }
    }

    @DebugLog
    private void notifyPageNumUnselected(@NonNull PageNum pageNum) {
        for (int i = pageNumListeners.size() - 1; i >= 0; i--) {
            if (updating) break;
            pageNumListeners.get(i).onPageNumUnselected(pageNum);
        }
    }

    private void selectPageNum(PageNum pageNum) {
        setSelectedPageNum(pageNum, true);
    }

    private void initView(Context context) {

        // Inflated without a parent, then attached by addView below after its parts are styled.
        View root = inflate(context, R.layout.horizontal_list_page_view, null);
        mRecyclerView = root.findViewById(R.id.lv_product);
        indicatorLayout = root.findViewById(com.ixsalia.vip.R.id.indicator);
        preView = root.findViewById(com.ixsalia.vip.R.id.iv_num_pre);
        nextView = root.findViewById(com.ixsalia.vip.R.id.iv_num_next);
        indicatorGroup = root.findViewById(com.ixsalia.vip.R.id.indicatorGroup);

        // readAttributes has already overwritten the Color.BLACK initializer; its default is 0, a
        // transparent color.
        indicatorLayout.setBackgroundColor(indicatorBackgroundColor);

        indicatorLayout.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
        nextView.setBackgroundDrawable(nextDrawable);
        preView.setBackgroundDrawable(preDrawable);
        addView(root);

        //初始化默认监听,用于记录
        defaultListener = new LoggingPageNumListener(mRecyclerView);
        addPageNumListener(defaultListener);
        //初始化页码view
        for (int i = 0; i < pagePageNumCount; i++) {
            // Slots are appended in order, so each PageNum's position equals its index in pageNums
            // and in indicatorGroup; recyclerPosition stays 0 on every slot until bindPageNums
            // runs.
            PageNum pageNum = createPageNum();
            pageNum.setText(String.valueOf(i + 1));
            addPageNum(pageNum, false);
        }
        // Highlights slot 0 and notifies only the logging listener, because no pageChangeListener
        // can be set during construction; with pagePageNumCount 0, getPageNum returns null and
        // nothing is selected.
        selectPageNum(getPageNum(0));

    }

    public void refreshPageNums() {
        bindPageNums(getPageItemCount());

    }

    /**
     * Returns how many slots the current segment uses. Example: 10 pages in segments of 4 give 4
     * on segments 1 and 2 and 10 % 4 = 2 on segment 3; 8 pages give remainder 0, meaning a full
     * last segment of 4. With no pages, totalPages is 0, currentPage 1 never equals it, and 0 is
     * returned.
     */
    private int getPageItemCount() {
        int pageItemEndPosition = totalPageNumItems == 0 ? 0 : pagePageNumCount;
        //最后一页
        if (currentPage == totalPages) {
            int finalPageItemEndPosition = totalPageNumItems % pagePageNumCount;
            pageItemEndPosition = finalPageItemEndPosition == 0 ? pagePageNumCount : finalPageItemEndPosition;
        }
        return pageItemEndPosition;
    }

    /**
     * Consumes the event whenever exactly two pointers are down; any other pointer count goes to
     * RelativeLayout's normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //多点触摸，禁止点击
        return event.getPointerCount() == 2 ? true : super.onTouchEvent(event);
    }

    /**
     * Example: 95 items with pageSize 10 give ceil(9.5) = 10 pages, and with 4 slots per segment
     * ceil(10 / 4) = 3 segments.
     */
    @DebugLog
    public void setTotalItemCount(int totalItemCount, int pageSize) {
        // updating mutes PageNumListener callbacks during the reset but does not gate
        // pageChangeListener, which can still be called from setSelectedPageNum below.
        updating = true;
        this.pageSize = pageSize;
        this.totalItemCount = totalItemCount;
        AppLogger.INSTANCE.logObject(TAG, "totalRvItemCount setTotalRvItemNum() called" + this.totalItemCount);
        //计算商品数量，并计算出总页数
        totalPageNumItems = (int) Math.ceil(((double) totalItemCount / (double) pageSize));
        //每次数据来临时，默认第一页
        currentPage = 1;
        //标记第一页已选择
        selectedPages.clear();
        // selectedPages is keyed by segment number and is reset to hold only segment 1.
        selectedPages.append(currentPage, true);
        //计算出总页码面数
        totalPages = (int) Math.ceil(((double) totalPageNumItems / (double) pagePageNumCount));
        //默认选择第一个标签页
        refreshPageNums();
        // If the previous selection already had recycler position 0, this counts as a reselect and
        // neither the indicator nor pageChangeListener is touched; otherwise pageChangeListener
        // receives page 0.
        setSelectedPageNum(getPageNum(0), true);
        updating = false;
    }

    public void addPageNum(@NonNull PageNum pageNum, boolean setSelected) {
        addPageNumAt(pageNum, pageNums.size(), setSelected);
    }

    public void addPageNumAt(@NonNull PageNum pageNum, int position, boolean setSelected) {
        // the page num has to belong to us
        if (pageNum.mParent != this) {
            throw new IllegalArgumentException("PageNum belongs to a different LqkPageView.");
        }
        // The list gets the PageNum at the given position, while its TextView is appended to the
        // end of indicatorGroup.
        insertPageNumAt(pageNum, position);
        indicatorGroup.addView(pageNum.textView);
        if (setSelected) {
            // Goes through setSelectedPageNum with updateIndicator true, so this can fire
            // pageChangeListener.
            pageNum.select();
        }
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    private void insertPageNumAt(PageNum pageNum, int position) {
        pageNum.setPosition(position);
        pageNums.add(position, pageNum);
        // Re-index all page nums after this one
        final int pageNumSize = pageNums.size();
        // Later entries also get recyclerPosition reset to their list index: inserting at 1 into 3
        // entries renumbers indexes 2 and 3, while the inserted PageNum keeps the recyclerPosition
        // it had.
        for (int i = position + 1; i < pageNumSize; i++) {
            pageNums.get(i).setPosition(i);
            pageNums.get(i).setRecyclerPosition(i);
        }
    }

    public void addPageNumListener(@NonNull PageNumListener PageNumListener) {
        // Listeners already present by equals are skipped, so each is registered at most once.
        if (!pageNumListeners.contains(PageNumListener)) {
            pageNumListeners.add(PageNumListener);
        }
    }

    /**
     * visibility and mParent are set before createPageView because the view reads visibility, and
     * addPageNumAt rejects PageNums whose mParent is another view.
     */
    public PageNum createPageNum() {
        PageNum pageNum = new PageNum();
        pageNum.visibility = View.VISIBLE;
        pageNum.mParent = this;
        pageNum.currentPageNumPage = 1;
        pageNum.textView = createPageView(pageNum);
        return pageNum;
    }

    /**
     * Reads attributes by raw index. Defaults: pagePageNumCount 0, paddings 0, page-number width
     * 63 px and text size 16 px. The drawables stay null and the background id 0 when absent; the
     * fallback id passed to getResourceId is used only when the value present is not a resource.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LqkPageView);
        pagePageNumCount = a.getInteger(7, 0);
        indicatorBackgroundColor = a.getInteger(0, 0);
        indicatorPaddingLeft = a.getDimensionPixelSize(2, 0);
        indicatorPaddingRight = a.getDimensionPixelSize(3, 0);
        indicatorPaddingTop = a.getDimensionPixelSize(4, 0);
        indicatorPaddingBottom = a.getDimensionPixelSize(1, 0);
        pageNumWidth = a.getDimensionPixelSize(12, 63);
        pageNumTextSize = a.getDimensionPixelSize(10, 16);
        if (a.hasValue(6)) {
            preDrawable = a.getDrawable(6);
        }
        if (a.hasValue(5)) {
            nextDrawable = a.getDrawable(5);
        }
        if (a.hasValue(8)) {

            pageNumBackgroundResId = a.getResourceId(8, com.ixsalia.vip.R.drawable.iv_num_background_next_pre);
        }
        a.recycle();
    }

    /**
     * Select a page num.
     *
     * @param pageNum         The page num to select. A value of {@code null} will
     *                        select no page num.
     * @param updateIndicator whether the indicator selection is updated
     */
    @DebugLog
    void setSelectedPageNum(PageNum pageNum, boolean updateIndicator) {
        AppLogger.INSTANCE.logObject(TAG, "selectPageNum() called with: pageNum = [" + pageNum + "], updateIndicator = [" + updateIndicator + "]");
        // Reselection is decided by recyclerPosition, the absolute page index, not by slot: slot 0
        // on segment 1 (position 0) and slot 0 on segment 2 (position 4) count as different. The
        // check works because currentPageNum is a copy that bindPageNums cannot rewrite.
        final boolean selectingLast = currentPageNum != null && pageNum != null && currentPageNum.recyclerPosition == pageNum.recyclerPosition;
        if (selectingLast) {
            notifyPageNumReselected(pageNum);
        } else {
            // A null pageNum yields -1, which skips the indicator and pageChangeListener but still
            // unselects the previous PageNum, and currentPageNum keeps its old copy.
            int position = pageNum != null? pageNum.getPosition():-1;
            if (updateIndicator) {
                if (position != -1) {
                    setIndicatorSelected(position);
                    if (pageChangeListener != null) {
                        // Sends the zero-based page index; the label shown for it is one higher.
                        pageChangeListener.onPageChanged(pageNum.recyclerPosition, true);
                    }
                }
            }

            PageNum currPageNum = currentPageNum;
            if (currPageNum != null) {
                notifyPageNumUnselected(currPageNum);
            }

            //目前选中页码
            if (pageNum != null) {
                currentPageNum = pageNum.copyPageNum(pageNum);
                // Selected listeners receive the live PageNum, while unselect callbacks receive
                // the stored copy.
                notifyPageNumSelected(pageNum);
            }
        }
    }

    @DebugLog
    private void setIndicatorSelected(int position) {
        // Marks only the child at position as selected, so at most one slot shows the selected
        // state; indicatorGroup must have at least pagePageNumCount children.
        for (int i = 0; i < pagePageNumCount; i++) {
            indicatorGroup.getChildAt(i).setSelected(i == position);
        }
    }


    /**
     * 最终页码控制类
     */
    public static final class PageNum {

        private HorizontalLqkPageView mParent;
        private TextView textView;
        /**
         * Index within pageNums; stays -1 until insertPageNumAt sets it.
         */
        private int mPosition = -1;
        private CharSequence mText;
        private CharSequence mContentDesc;
        private int visibility;
        private int currentPageNumPage;
        /**
         * Zero-based page index this slot currently stands for, rewritten by bindPageNums; this
         * value, not mPosition, goes to PageChangeListener.
         */
        private int recyclerPosition;

        public void setRecyclerPosition(int recyclerPosition) {
            this.recyclerPosition = recyclerPosition;
        }

        /**
         * Compares only mPosition, so a copy from copyPageNum equals the slot it came from even
         * after that slot is rebound to another page.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PageNum pageNum1 = (PageNum) o;
            return mPosition == pageNum1.mPosition;

        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * 复制页码，用于记录当前选中项
         */
        PageNum copyPageNum(PageNum pageNum) {
            PageNum copy = new PageNum();
            // The copy shares the original's TextView rather than getting its own.
            copy.textView = pageNum.textView;
            copy.mContentDesc = pageNum.mContentDesc;
            copy.mPosition = pageNum.mPosition;
            copy.mParent = pageNum.mParent;
            copy.recyclerPosition = pageNum.recyclerPosition;
            copy.visibility = pageNum.visibility;
            copy.currentPageNumPage = pageNum.currentPageNumPage;
            return copy;

        }

        public void select() {
            // mParent is set by createPageNum, so PageNums made any other way cannot be selected.
            if (mParent == null) {
                throw new IllegalArgumentException("PageNum not attached to a LqkPageView");
            }
            mParent.selectPageNum(this);
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        @NonNull
        public PageNum setText(@Nullable CharSequence text) {
            mText = text;
            textView.setText(text);
            return this;
        }

        @Override
        public String toString() {
            return "PageNum{" +
                    "textView=" + textView +
                    ", position=" + mPosition +
                    ", mText=" + mText +
                    ",currentPageNumPage=" + currentPageNumPage +
                    ",mPositionInRecyclerView=" + recyclerPosition +
                    ", mContentDesc=" + mContentDesc +

                    ", mPosition=" + mPosition +
                    ", mParent=" + mParent +
                    ", visibility=" + visibility +
                    '}';
        }

        void update() {

            textView.setVisibility(visibility);
            textView.setText(mText);
        }
    }

    public interface PageNumListener {
        /**
         * Called when a PageNum enters the selected state.
         *
         * @param pageNum The PageNum which was selected.
         */
        void onPageNumSelected(PageNum pageNum);

        /**
         * Called when a PageNum exits the selected state.
         *
         * @param pageNum The PageNum which was unselected.
         */
        void onPageNumUnselected(PageNum pageNum);

        /**
         * Called when a PageNum which is already selected is selected again.
         *
         * @param pageNum The PageNum which was reselected.
         */
        void onPageNumReselected(PageNum pageNum);
    }

    /**
     * 页码切换监听
     */
    public interface PageChangeListener {
        /**
         * 页面改变
         *
         * @param recyclerPosition 选中页码对应的页位置
         * @param notifyAdapter    是否通知适配器
         */
        void onPageChanged(int recyclerPosition, boolean notifyAdapter);

    }

    /**
     * initView registers one of these on every instance; it logs selections and leaves the other
     * two callbacks empty.
     */
    public static class LoggingPageNumListener implements PageNumListener {
        private final static String TAG = "d";
        private HorizontalRetailProductListView recyclerView;

        public LoggingPageNumListener(HorizontalRetailProductListView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onPageNumSelected(PageNum pageNum) {
            AppLogger.INSTANCE.logObject(TAG, "onNumSelected() called with: pageNum = [" + pageNum + "]");
        }

        @Override
        public void onPageNumUnselected(PageNum pageNum) {
        }

        @Override
        public void onPageNumReselected(PageNum pageNum) {
        }
    }
}
