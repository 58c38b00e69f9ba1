/*
 * Builds a paged list control by wrapping an inflated layout that holds a NewPageRecyclerView,
 * previous and next buttons, and a row of numbered buttons, one per list page, shown pageSize at a
 * time in groups. setTotalItemCount derives the number of pages and groups. updatePageNums
 * relabels the same fixed pageSize PageNum objects for whichever group is on show. Every
 * selection, whether from a click, a group step or a reset, goes through selectPageNum3. That
 * method moves the highlight, stores a copy of the chosen PageNum, passes its recycler page to the
 * PageChangeListener and notifies the PageNumCallbacks, which stay silent while updating is set.
 */
package com.ixsalia.ui.recycleview.pagerecyclerview;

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

import com.ixsalia.infrastructure.R;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class NewLqkPageView extends RelativeLayout {
    private static final String TAG = "NewLqkPageView";
    private View nextButton;
    private View prevButton;

    private Drawable prevDrawable;
    private Drawable nextDrawable;
    private int textDrawableResId;
    private int indicatorPaddingLeft;
    private int indicatorPaddingRight;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    private RelativeLayout indicatorLayout;
    private LinearLayout indicatorGroup;
    private NewPageRecyclerView recyclerView;
    private PageChangeListener pageChangeListener;
    private int indicatorBackgroundColor = Color.BLACK;
    /**
     * Number of numbered buttons per group, read from num_size; the button row holds this many
     * PageNums, all created once in initViews.
     */
    int pageSize;
    private int numTextWidth;
    private int numTextSize;
    /**
     * Number of list pages, ceil(totalItemCount / itemsPerPage) as set by setTotalItemCount; each
     * button stands for one of them.
     */
    private int pageCount;
    //    所有页面对象
    final List<PageNum> pageNums = new ArrayList<>();
    private List<PageNumCallback> pageNumCallbacks = new ArrayList<>();
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    /**
     * 1-based index of the button group on show; 0 until setTotalItemCount first runs.
     */
    int currentPage;
    /**
     * Number of button groups, ceil(pageCount / pageSize).
     */
    int totalPages;
    //    正在更新，不通知pageNum回调
    private boolean updating;
    /**
     * A copy, not the live button, so later relabelling by updatePageNums leaves its
     * positionInRecyclerView on the page that was really chosen.
     */
    PageNum selectedPageNum;
    private int totalItemCount;
    private int itemsPerPage;

    public NewLqkPageView(Context context) {
        this(context, null);
    }

    /**
     * Counts the visible buttons in the current group: a full group except on the last, which
     * holds the remainder; e.g. pageCount 23 and pageSize 10 give totalPages 3 and 3 buttons on
     * group 3, while pageCount 20 gives a full 10.
     */
    private int getPageItemCount() {
        // A list with no pages shows no button.
        int itemCount = pageCount == 0 ? 0 : pageSize;
        if (currentPage == totalPages) {
            itemCount = pageCount % pageSize == 0 ? pageSize : pageCount % pageSize;
        }
        return itemCount;
    }

    /**
     * Highlights slot position and clears the rest by walking the first pageSize children of
     * indicatorGroup, so that group must hold at least pageSize children in the same order as
     * pageNums; the chosen label grows by 10 px and is drawn fake-bold.
     */
    @DebugLog
    private void updateIndicator(int position) {
        for (int i = 0; i < pageSize; i++) {
            View view = indicatorGroup.getChildAt(i);
            boolean isSelected = i == position;
            view.setSelected(isSelected);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? numTextSize + 10 : numTextSize);
                textView.getPaint().setFakeBoldText(isSelected);
            }
        }
    }

    /**
     * Order matters: readAttributes supplies pageSize, sizes and drawables that initViews uses,
     * and initEvent needs the buttons that initViews finds.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        readAttributes(context, attrs);
        initViews(context);
        initEvent();
    }

    private void initEvent() {
        // Steps to the next group and selects its first button; on the last group it only shows a
        // toast.
        nextButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (currentPage >= totalPages) {
                ToastUtil.showToast(R.string.pos_page_num_has_reached_the_end);
                return;
            }
            currentPage++;
            refreshIndicator();
            selectPageNum3(getPageNum(0), true);
        });
        // Steps back a group and selects slot pageSize - 1; any group before the last is full, so
        // that slot is visible.
        prevButton.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            if (currentPage <= 1) {
                ToastUtil.showToast(R.string.pos_page_num_has_reached_the_first);
                return;
            }
            currentPage--;
            refreshIndicator();
            selectPageNum3(getPageNum(pageSize - 1), true);
        });
    }

    /**
     * Moves the button row to the group a PageNum was labelled for and relabels it; nothing
     * happens on null or when that group is already shown.
     */
    final void syncCurrentPage(PageNum selectedPageNum) {
        if (selectedPageNum != null && currentPage != selectedPageNum.currentPage) {
            currentPage = selectedPageNum.currentPage;
            refreshIndicator();
        }
    }

    /**
     * 创建page item
     *
     * @param pageNum the pageNum shown by the item
     */
    private TextView createTextView(final PageNum pageNum) {
        final TextView num_text = new TextView(getContext());
        num_text.setLayoutParams(new ViewGroup.LayoutParams(numTextWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        num_text.setTextColor(SkinHelper.getSkinColorStates(getContext(), R.color.white));
        num_text.setGravity(Gravity.CENTER);
        num_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, numTextSize);
        // The click handler reads the PageNum back from this tag.
        num_text.setTag(pageNum);
        num_text.setClickable(true);
        num_text.setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            final PageNum pageNum2 = (PageNum) num_text.getTag();
            onPageNumClick(pageNum2);
        });
        num_text.setVisibility(pageNum.visibility);
        num_text.setBackgroundResource(textDrawableResId);
        num_text.setText(pageNum.mText);
        return num_text;
    }


    /**
     * Callbacks run newest first, and updating is checked before each one, so none run while
     * setTotalItemCount is working; notifySelected and notifyUnselected follow the same rule.
     */
    @DebugLog
    private void notifyReselected(@NonNull PageNum pageNum) {
        for (int i = pageNumCallbacks.size() - 1; i >= 0; --i) {
            if (updating) {
                break;
            }

            pageNumCallbacks.get(i).onPageNumReselected(pageNum);
        }
    }

    @DebugLog
    private void notifySelected(@NonNull PageNum pageNum) {
        for (int i = pageNumCallbacks.size() - 1; i >= 0; --i) {
            if (updating) {
                break;
            }

            pageNumCallbacks.get(i).onPageNumSelected(pageNum);
        }
    }

    @DebugLog
    private void notifyUnselected(@NonNull PageNum pageNum) {
        for (int i = pageNumCallbacks.size() - 1; i >= 0; --i) {
            if (updating) {
                break;
            }

            pageNumCallbacks.get(i).onPageNumUnselected(pageNum);
        }
    }

    /**
     * Button clicks and PageNum.select both land here and always ask for the highlight to follow.
     */
    private void onPageNumClick(PageNum pageNum) {
        selectPageNum3(pageNum,true);
    }

    private void initViews(Context context) {
        final View view_pager_indicator_Layout = inflate(context, R.layout.horizontal_page_view, null);
        indicatorLayout = (RelativeLayout) view_pager_indicator_Layout.findViewById(R.id.indicator);
        prevButton = view_pager_indicator_Layout.findViewById(R.id.iv_num_pre);
        nextButton = view_pager_indicator_Layout.findViewById(R.id.iv_num_next);
        indicatorGroup = (LinearLayout) view_pager_indicator_Layout.findViewById(R.id.indicatorGroup);
        recyclerView = (NewPageRecyclerView) view_pager_indicator_Layout.findViewById(R.id.recyclerView);
        indicatorLayout.setBackgroundColor(indicatorBackgroundColor);
        indicatorLayout.setPadding(indicatorPaddingLeft, indicatorPaddingTop, indicatorPaddingRight, indicatorPaddingBottom);
        nextButton.setBackgroundDrawable(nextDrawable);
        prevButton.setBackgroundDrawable(prevDrawable);
        addView(view_pager_indicator_Layout);
        setPageChangeListener(new PageChangeHandler(this));
        recyclerView.setScrollListener(new PageScrollHandler(this));
        // Builds the fixed set of buttons labelled 1..pageSize; appending at the end leaves
        // positionInRecyclerView at 0 for all of them until updatePageNums sets real values.
        for (int i = 0; i < pageSize; i++) {
            final NewLqkPageView.PageNum pageNum = createPageNum();
            pageNum.setText(String.valueOf(i + 1));
            addPageNum(pageNum, false);
        }
        // With no prior selection this highlights slot 0 and reports recycler page 0 to the
        // listener set just above.
        onPageNumClick(getPageNum(0));
    }

    @Nullable
    public PageNum getPageNum(int position) {
        if (position >= 0 && position < getPageNumCount()) {
            return pageNums.get(position);
        }

        return null;
    }

    /**
     * 刷新每个数字按钮
     *
     * @param itemCount 当前页显示的数字按钮数
     */
    @DebugLog
    public void updatePageNums(int itemCount) {
        for (int i = 0; i < pageSize; i++) {
            final NewLqkPageView.PageNum pageNum = pageNums.get(i);
            int position = (currentPage - 1) * pageSize + i;
            pageNum.currentPage = currentPage;
            pageNum.positionInRecyclerView = position;
            pageNum.mText = String.valueOf(position + 1);
            if (itemCount <= pageSize) {
                pageNum.visibility = (i < itemCount ? View.VISIBLE : View.GONE);
            } else {
                pageNum.visibility = View.VISIBLE;
            }

            pageNum.update();
        }
    }

    @Nullable
    public PageNum getPageNumAt(int position) {
        position = position % pageSize;
        if (position >= 0 && position < getPageNumCount()) {
            return pageNums.get(position);
        }

        return null;
    }

    public int getPageNumCount() {
        return pageNums.size();
    }

    /**
     * Attaches the new PageNum to this view, which addPageNumAt checks, and builds its TextView;
     * it is not yet in the button row.
     */
    public NewLqkPageView.PageNum createPageNum() {
        NewLqkPageView.PageNum pageNum = new NewLqkPageView.PageNum();
        pageNum.visibility = View.VISIBLE;
        pageNum.mParent = this;
        pageNum.currentPage = 1;
        pageNum.textView = createTextView(pageNum);
        return pageNum;
    }


    /**
     * Call after changing currentPage or pageCount so the labels and visibility match.
     */
    public void refreshIndicator() {
        updatePageNums(getPageItemCount());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() == 2) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public NewLqkPageView.PageNum getSelectedPageNum() {
        return selectedPageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Only the stored count drops; pageCount, totalPages and the buttons keep their values until
     * setTotalItemCount runs again.
     */
    public void reduceTotalItemCount() {
        totalItemCount--;
        AppLogger.INSTANCE.logObject(TAG, "totalRvItemCount reduceTotalRvItemCount() called" + totalItemCount);
    }


    /**
     * 每个数字按钮
     */
    public static final class PageNum {
        private int currentPage;
        int mPosition = -1;
        private NewLqkPageView mParent;
        private TextView textView;
        private CharSequence mText;
        private CharSequence mContentDesc;
        int visibility;
        private int positionInRecyclerView;

        public int getPageNumber() {
            return currentPage;
        }

        /**
         * Equality uses the slot alone, so two PageNums for the same slot compare equal even when
         * they are labelled for different groups.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            PageNum pageNum = (PageNum) o;
            return mPosition == pageNum.mPosition;
        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * Snapshots every field except mText into a new PageNum that shares the same TextView; it
         * reads only its argument, never this.
         */
        PageNum copyPageNum(PageNum pageNum) {
            PageNum copy = new PageNum();
            copy.textView = pageNum.textView;
            copy.mContentDesc = pageNum.mContentDesc;
            copy.mPosition = pageNum.mPosition;
            copy.mParent = pageNum.mParent;
            copy.positionInRecyclerView = pageNum.positionInRecyclerView;
            copy.visibility = pageNum.visibility;
            copy.currentPage = pageNum.currentPage;
            return copy;
        }

        /**
         * Select the current pageNum.
         */
        public void select() {
            if (mParent == null) {
                throw new IllegalArgumentException("PageNum not attached to a LqkPageView");
            }
            mParent.onPageNumClick(this);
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
                    ",currentPageNumPage=" + currentPage +
                    ",mPositionInRecyclerView=" + positionInRecyclerView +
                    ", mContentDesc=" + mContentDesc +
                    ", mPosition=" + mPosition +
                    ", mParent=" + mParent +
                    ", visibility=" + visibility +
                    '}';
        }

        /**
         * Pushes the stored visibility and label onto the TextView; changes to those fields are
         * not shown until this runs.
         */
        void update() {
            this.textView.setVisibility(visibility);
            this.textView.setText(mText);
        }

        public void setPositionInRecyclerView(int positionInRecyclerView) {
            this.positionInRecyclerView = positionInRecyclerView;
        }
    }

    /**
     * Registered through addPageNumCallback and told of selection changes by selectPageNum3,
     * except while setTotalItemCount runs.
     */
    public interface PageNumCallback {
        /**
         * 用户点击
         *
         * @param pageNum
         */
        void onPageNumSelected(PageNum pageNum);

        /**
         * 重复点击pagenum
         *
         * @param pageNum
         */
        void onPageNumReselected(PageNum pageNum);

        /**
         * 取消选中
         *
         * @param pageNum
         */
        void onPageNumUnselected(PageNum pageNum);
    }


    /**
     * 点击pagenum， 上一页，下一页
     */
    public interface PageChangeListener {

        /**
         * 改变page
         *
         * @param position 点击位置
         * @param smooth   是否动画
         */
        void onPageChanged(int position, boolean smooth);
    }

    /**
     * Passes the stored selection to itself, so selectPageNum3 sees the same recycler page and
     * only the reselect callbacks run; with nothing selected, nothing happens.
     */
    public void reselectCurrentPage() {
        selectPageNum3(getSelectedPageNum(), true);
    }

    /**
     * Selects the last visible button of the current group; when the group shows no button the
     * slot is -1, getPageNum returns null, and only the unselect callbacks for the current
     * selection run.
     */
    public void selectPreviousPage() {
        selectPageNum3(getPageNum(getPageItemCount() - 1), true);
    }

    @DebugLog
    public void setTotalItemCount(int totalRvItemNum,int itemsPerPage) {
        updating = true;
        this.itemsPerPage = itemsPerPage;
        totalItemCount = totalRvItemNum;
        AppLogger.INSTANCE.logObject(TAG,"totalRvItemCount setTotalRvItemNum() called"+totalItemCount);
        pageCount = (int) (Math.ceil((totalRvItemNum *1.0d) / (itemsPerPage *1.0d)));
        currentPage = 1;
        totalPages = (int) (Math.ceil((pageCount *1.0d) / (pageSize *1.0d)));
        refreshIndicator();
        // Callbacks are silenced here but the PageChangeListener is not; if the old selection was
        // already recycler page 0, this counts as a reselect and returns before the highlight or
        // the listener is touched.
        selectPageNum3(getPageNum(0), true);
        updating = false;
    }

    public NewLqkPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inserts at position and renumbers every later entry, setting both its slot and its recycler
     * page to the new index; an append renumbers nothing.
     */
    private void insertPageNumAt(PageNum pageNum, int position) {
        pageNum.setPosition(position);
        pageNums.add(position, pageNum);
        for (int j = position + 1, N = pageNums.size(); j < N; ++j) {
            pageNums.get(j).setPosition(j);
            pageNums.get(j).setPositionInRecyclerView(j);
        }
    }

    public NewLqkPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
            init(context, attrs);
    }

    /**
     * Defaults: a pageSize of 0 creates no buttons; the background color falls back to 0, fully
     * transparent, replacing the Color.BLACK initializer; text width and size fall back to 63 and
     * 16 px.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LqkPageView);

        pageSize = typedArray.getInteger(R.styleable.LqkPageView_num_size, 0);
        indicatorBackgroundColor = typedArray.getInteger(R.styleable.LqkPageView_num_indicator_backgroundColor, 0);
        indicatorPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingLeft, 0);
        indicatorPaddingRight = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingRight, 0);
        indicatorPaddingTop = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingTop, 0);
        indicatorPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingBottom, 0);
        numTextWidth = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_text_width, 63);
        numTextSize = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_text_size, 16);
        if (typedArray.hasValue(R.styleable.LqkPageView_num_pre_drawable)) {
            prevDrawable = typedArray.getDrawable(R.styleable.LqkPageView_num_pre_drawable);
        }
        if (typedArray.hasValue(R.styleable.LqkPageView_num_next_drawable)) {
            nextDrawable = typedArray.getDrawable(R.styleable.LqkPageView_num_next_drawable);
        }
        // Without num_text_drawable the id stays 0, and setBackgroundResource(0) leaves the
        // buttons with no background.
        if (typedArray.hasValue(R.styleable.LqkPageView_num_text_drawable)) {
            textDrawableResId = typedArray.getResourceId(R.styleable.LqkPageView_num_text_drawable,
                    R.drawable.iv_num_background_next_pre);
        }

        // Returns the TypedArray to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    public void addPageNum(@NonNull PageNum pageNum, boolean select) {
        addPageNumAt(pageNum, pageNums.size(), select);

    }

    /**
     * 新增
     *
     * @param pageNum
     * @param position 位置
     * @param select   是否选中
     */
    public void addPageNumAt(@NonNull PageNum pageNum, int position, boolean select) {
        // The TextView is always appended to indicatorGroup, whatever position is, so list order
        // matches child order only when position equals the list size, as in addPageNum;
        // updateIndicator relies on that match.
        if (pageNum.mParent != this) {
            throw new IllegalArgumentException("PageNum belongs to a different LqkPageView.");
        }

        insertPageNumAt(pageNum, position);
        indicatorGroup.addView(pageNum.textView);
        if (select) {
            pageNum.select();
        }
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * A callback already registered is not added twice; because the notify methods walk the list
     * in reverse, the one added last runs first.
     */
    public void addPageNumCallback(@NonNull PageNumCallback pageNumCallback) {
        if (!pageNumCallbacks.contains(pageNumCallback)) {
            pageNumCallbacks.add(pageNumCallback);
        }
    }

    /**
     * A PageNum with the stored selection's recycler page only triggers reselect callbacks.
     * Otherwise the highlight moves to its slot if asked, the old selection is reported
     * unselected, a copy becomes the new selection, the listener gets its recycler page with
     * smooth scrolling requested, and the select callbacks run. A null PageNum reports the old
     * selection as unselected but leaves it stored.
     */
    @DebugLog
    void selectPageNum3(PageNum pageNum, boolean updateIndicator) {
        AppLogger.INSTANCE.logObject(TAG, String.format("selectPageNum() called with: pageNum = [%s], updateIndicator = [%s]", pageNum, updateIndicator));
        if (selectedPageNum != null && pageNum != null
                && selectedPageNum.positionInRecyclerView == pageNum.positionInRecyclerView
        ) {
            notifyReselected(pageNum);
            return;
        }
        if (updateIndicator) {
            int pagePosition = pageNum != null ? pageNum.getPosition() : -1;
            if (pagePosition != -1) {
                updateIndicator(pagePosition);
            }
        }

        if (selectedPageNum != null) {
            notifyUnselected(selectedPageNum);
        }

        if (pageNum != null) {
            selectedPageNum = pageNum.copyPageNum(pageNum);
            if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(pageNum.positionInRecyclerView, true);
            }
            notifySelected(pageNum);
        }
    }

}
