/*
 * Combines a paged recycler view with a bar of numbered indicators that shows pageSize numbers at
 * a time, one per recycler page, and lets the user step between groups of numbers with previous
 * and next arrows. setTotalRvItemNum turns the item totals into a recycler page count and a number
 * of groups. currentPage holds the 1-based group, and updatePageNums relabels the reused indicator
 * slots for that group. A selection can come from a tap, an arrow or a recycler scroll, and each
 * one goes through setSelectedPageNum. That method marks the indicator view, notifies the
 * listeners (one of which moves the recycler) and asks OnPageLoadListener for the next group
 * before the user reaches it. loadedPages records which groups were already requested, and the
 * updating flag silences the listeners while the totals are reset.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.log.AppLogger;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LqkPageView extends RelativeLayout{

    private static final String TAG = LqkPageView.class.getSimpleName();
    private RelativeLayout indicator;
    private ImageView preView;
    private ImageView nextView;
    /**
     * updatePageNums and updateIndicator read slots 0 to pageSize - 1, so at least that many slots
     * and indicator views must exist.
     */
    private int pageSize;//每页数字个数
    private LinearLayout indicatorGroup;//指示器父容器-存放所有指示器
    private Drawable preDrawable;
    private Drawable nextDrawable;
    private int textBackgroundRes;
    private int indicatorBackgroundColor = Color.BLACK;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;
    private int textWidth;
    private int textSize;
    private OnPageLoadListener onPageLoadListener;
    /**
     * Reused indicator slots. The list index of each entry equals its mPosition, and only the
     * labels, group and recycler position change when the group changes.
     */
    private final List<PageNum> pageNums = new ArrayList<>();
    private PageRecyclerView mRecyclerView;//关联的RecyclerView
    private PageScrollListener pageScrollListener;

    /**
     * A copy taken at selection time, so later relabelling of the live slot does not change the
     * recycler position that the next selection is compared against.
     */
    private PageNum selectedPageNum;//选中的PageNum
    /**
     * The notify methods walk this list from last to first, so the most recently added listener is
     * told first.
     */
    private List<PageNumSelectListener> selectListeners = new ArrayList<>();

    /**
     * Keys are 1-based group numbers. A true entry means onPageLoad has already been requested for
     * that group.
     */
    private SparseBooleanArray loadedPages = new SparseBooleanArray();//已加载分页的pageNum

    /**
     * While this is true, the notify methods stop before calling any listener.
     */
    private boolean updating;
    private int totalRvItemCount;//总条目数
    private int currentPage;//当前页码对应的分页页码pageNum-要单独更新
    private int rvPageSize;//每到分页单位--由外部设置
    /**
     * Example: 23 items with rvPageSize 10 give ceil(2.3) = 3 recycler pages.
     */
    private int rvPageCount;//由[totalRvItemCount]和[rvPageSize]计算得来
    /**
     * Example: 12 recycler pages with pageSize 5 give ceil(2.4) = 3 groups.
     */
    private int totalPages;//由[rvPageCount]和[pageSize]计算得来
    private PageNumSelectListener pageNumSelectListener;


    public LqkPageView(Context context) {
        this(context, null);
    }

    public LqkPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LqkPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Attributes left unset in XML fall back to the getter defaults. The defaults 63 and 16 are
     * raw pixel counts, not dp.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LqkPageView);
        pageSize = typedArray.getInteger(R.styleable.LqkPageView_num_size, 0);

        // The default 0 replaces the Color.BLACK initializer, so a layout without this attribute
        // gives a fully transparent bar.
        indicatorBackgroundColor = typedArray.getInteger(R.styleable.LqkPageView_num_indicator_backgroundColor, 0);
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingLeft, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingRight, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingTop, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_indicator_paddingBottom, 0);

        textWidth = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_text_width, 63);
        textSize = typedArray.getDimensionPixelSize(R.styleable.LqkPageView_num_text_size, 16);



        if (typedArray.hasValue(R.styleable.LqkPageView_num_pre_drawable)) {
            preDrawable = typedArray.getDrawable(R.styleable.LqkPageView_num_pre_drawable);
        }
        if (typedArray.hasValue(R.styleable.LqkPageView_num_next_drawable)) {
            nextDrawable = typedArray.getDrawable(R.styleable.LqkPageView_num_next_drawable);
        }
        // Without this attribute textBackgroundRes stays 0, and setBackgroundResource(0) in
        // createPageNumView then leaves the number views with no background.
        if (typedArray.hasValue(R.styleable.LqkPageView_num_text_drawable)) {
            textBackgroundRes = typedArray.getResourceId(R.styleable.LqkPageView_num_text_drawable, R.drawable.iv_num_background_next_pre);
        }

        typedArray.recycle();
    }

    /**
     * The order matters. Attributes must be read before initViews sizes and styles the views, and
     * the views must exist before initEvent attaches the click handlers.
     */
    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        initViews(context);
        initEvent();
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.horizontal_page_view, null);
        indicator = view.findViewById(R.id.indicator);
        preView = view.findViewById(R.id.iv_num_pre);
        nextView = view.findViewById(R.id.iv_num_next);
        indicatorGroup = view.findViewById(R.id.indicatorGroup);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        indicator.setBackgroundColor(indicatorBackgroundColor);
        indicator.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // A drawable left null by readAttributes clears that arrow's background.
        nextView.setBackgroundDrawable(nextDrawable);
        preView.setBackgroundDrawable(preDrawable);
        addView(view);

        // This listener is added first, and listeners are notified last-added first. Any listener
        // added later therefore hears a selection before the recycler is moved.
        pageNumSelectListener=new PageRecyclerViewSelectListener(mRecyclerView);
        addPageNumSelectListener(pageNumSelectListener);

        //设置RecyclerView滚动监听
        pageScrollListener = new PageScrollListener(this);
        // The scroll listener reaches this view only through a weak reference, and reset zeroes
        // its state before it is registered.
        pageScrollListener.reset();
        mRecyclerView.addOnPageChangeListener(pageScrollListener);

        // Creates pageSize slots labelled 1 to pageSize without selecting them, then selects the
        // first. With pageSize 0, getPageNum returns null and that selection does nothing.
        for (int i = 0; i < pageSize; i++) {
            addPageNum(createPageNum().setText(String.valueOf(i + 1)), false);
        }
        //选中第一个数字指示器
        selectPageNum(getPageNum(0));
    }


    private void initEvent() {
        // The next arrow advances to the following group and requests its data once if not yet
        // loaded. It then relabels the slots and selects the first one.
        nextView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            //进行下一页操作
            if (currentPage >= totalPages) {
                ToastUtil.show(R.string.pos_page_num_has_reached_the_end);
                return;
            }
            ++currentPage;
            // The callback receives the new group's zero-based index, which is currentPage - 1
            // after the increment. The group is marked loaded before the call.
            if(!loadedPages.get(currentPage)&&onPageLoadListener!=null) {
                loadedPages.append(currentPage, true);
                //分页数量+1
                onPageLoadListener.onPageLoad(currentPage - 1,true);
            }

            refreshPageNums();
            // Selecting slot 0 notifies PageRecyclerViewSelectListener, which moves the recycler
            // to the first page of the new group.
            setSelectedPageNum(getPageNum(0),true);
        });
        /*
         * 上一页视图点击事件
         */
        preView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            // Groups start at 1, so the previous arrow has nothing before group 1.
            if (currentPage==1) {
                ToastUtil.show(R.string.pos_page_num_has_reached_the_first);
                return;
            }
            //更新指示器和数字项
            --currentPage;
            refreshPageNums();
            // Every group before the last is full, so slot pageSize - 1 is visible and is selected
            // as that group's last page.
            setSelectedPageNum(getPageNum(pageSize-1),true);
        });
    }

    /*取消滚动，在recyclerView的父布局上拦截两指滑动事件*/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Any event with exactly two pointers is taken from the children, so a two-finger gesture
        // never reaches the recycler.
        if (event.getPointerCount() == 2) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the intercepted two-pointer events instead of passing them to RelativeLayout.
        if (event.getPointerCount() == 2) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新选中的数字指示器
     *
     * @param num 选中的位置
     */
    @DebugLog
    private void updateIndicator(int num) {
        /*选择后会 通过selector图像自动更新背景*/
        for (int i = 0; i < pageSize; i++) {
            // Exactly one child, the one at index num, ends up selected. Callers pass a slot's
            // mPosition, and setSelectedPageNum skips the call for -1.
            indicatorGroup.getChildAt(i).setSelected(i == num);
        }
    }

    /**
     * 创建数字指示器
     */
    public PageNum createPageNum() {
        // A new slot belongs to this view, starts visible and sits in group 1. Its TextView is
        // built last because createPageNumView reads these fields.
        PageNum num = new PageNum();
        num.visibility = VISIBLE;
        num.mParent = this;
        num.currentPage=1;
        num.textView = createPageNumView(num);
        return num;
    }
    /**
     * 获得分页对应需要更新的数字个数-会动态变化
     */
    private int getCurrentPageNumCount() {
        // Every group shows pageSize numbers except possibly the last, which shows the remainder.
        // With 12 recycler pages and pageSize 5, group 3 shows 12 % 5 = 2 numbers. With 10 pages
        // the remainder is 0, so all 5 numbers stay.
        int number = pageSize;
        if (currentPage == totalPages) {
            int mod = rvPageCount % number;
            if (mod != 0) {
                number = mod;
            }
        }
        return number;
    }

    /**
     * 按当前分页刷新数字指示器
     */
    public void refreshPageNums() {
        updatePageNums(getCurrentPageNumCount());
    }

    /**
     * Moves to the group that getPageNumByPosition stamped on the slot. It relabels only when the
     * group differs, so scrolling within the current group leaves the labels alone.
     */
    private void setCurrentPageFrom(LqkPageView.PageNum pageNum) {
        if (pageNum == null) {
            return;
        }
        if (currentPage == pageNum.currentPage) {
            return;
        }
        currentPage = pageNum.currentPage;
        refreshPageNums();
    }
    /**
     * 创建数字指示器视图
     */
    private TextView createPageNumView(PageNum pageNum) {
        // The tag links the view back to its slot so the click handler can select it. The initial
        // text is whatever mText holds, and createPageNum leaves that unset until setText.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(textWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置单个item中的文字颜色
        textView.setTextColor(getResources().getColorStateList(R.color.num_text_color));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTag(pageNum);

        textView.setClickable(true);
        textView.setOnClickListener(view -> {
            TrackViewHelper.trackViewOnClick(view);
            selectPageNum((PageNum)textView.getTag());
        });
        textView.setVisibility(pageNum.visibility);
        textView.setBackgroundResource(textBackgroundRes);
        textView.setText(pageNum.mText);
        return textView;
    }

    /**
     * Reports that the chosen page is already selected. Like the other two notify methods, it
     * walks listeners last-added first and stops at once while updating is true.
     */
    @DebugLog
    private void notifyReselected(@NonNull LqkPageView.PageNum num) {
        for (int i = selectListeners.size() - 1; i >= 0; i--) {
            if (updating) {
                break;
            }
            selectListeners.get(i).onReselected(num);
        }
    }

    /**
     * Tells listeners that a new page was chosen. PageRecyclerViewSelectListener reacts here by
     * moving the recycler.
     */
    @DebugLog
    private void notifySelected(@NonNull LqkPageView.PageNum num) {
        for (int i = selectListeners.size() - 1; i >= 0; i--) {
            if (updating) {
                break;
            }
            selectListeners.get(i).onSelected(num);
        }
    }

    /**
     * Receives the snapshot of the previous selection, not the live slot.
     */
    @DebugLog
    private void notifyUnselected(@NonNull LqkPageView.PageNum num) {
        for (int i = selectListeners.size() - 1; i >= 0; i--) {
            if (updating) {
                break;
            }
            selectListeners.get(i).onUnselected(num);
        }
    }

    /**
     * Selects the specified indicator of the LqkPageView.
     *
     * @param num the target of the selection.
     */
    private void selectPageNum(@Nullable LqkPageView.PageNum num) {
        // Always asks for the indicator views to be updated.
        setSelectedPageNum(num, true);
    }

    /**
     * 添加数字指示方法
     *
     * @param num         数字
     * @param setSelected 添加后是否选中
     */
    public void addPageNum(@NonNull PageNum num, boolean setSelected) {
        // Appends the slot at the end of pageNums.
        addPageNum(num, pageNums.size(), setSelected);
    }

    /**
     * Rejects slots created by another LqkPageView, because selection and clicks go through
     * mParent. If requested, the slot is selected only after it is in the list and its view is in
     * indicatorGroup.
     */
    public void addPageNum(@NonNull PageNum num, int position, boolean setSelected) {
        if (num.mParent != this) {
            throw new IllegalArgumentException("PageNum belongs to a different LqkPageView.");
        }
        insertPageNum(num, position);
        indicatorGroup.addView(num.textView);
        if (setSelected) {
            num.select();
        }
    }

    /**
     * 重新定义pageNum
     */
    private void insertPageNum(@NonNull PageNum num, int index) {
        // Each later slot shifts up by one, so its mPosition and recycler position are set to its
        // new index. The inserted slot gets only its mPosition here.
        num.setPosition(index);
        pageNums.add(index, num);

        // Re-assign positions
        final int count = pageNums.size();
        for (int i = index + 1; i < count; i++) {
            pageNums.get(i).setPosition(i);
            pageNums.get(i).setPositionInRecyclerView(i);
        }
    }

    /**
     * Returns the PageNum at the given index, or null if the index is out of range.
     */
    @Nullable
    public PageNum getPageNum(int index) {
        // An out-of-range index returns null, as does any index when no slots exist.
        // setSelectedPageNum treats null as no new selection.
        return (index < 0 || index >= getPageNumCount()) ? null : pageNums.get(index);
    }

    /**
     * 根据分页页码更新数字指示器视图—主要展示
     *
     * @param pageNumCountPerPage 当前页显示的数字个数
     */
    @DebugLog
    public void updatePageNums(int pageNumCountPerPage) {
        // Relabels every slot for currentPage: slot i maps to recycler position (currentPage - 1)
        // * pageSize + i and shows that value plus one. Example: pageSize 5 and currentPage 3 give
        // positions 10 to 14, labelled 11 to 15. Slots at or past pageNumCountPerPage are hidden,
        // so with a count of 2 only 11 and 12 stay visible.
        PageNum pageNum;
        int positionInRecyclerView;
        int unModIndex;
        for (int i = 0; i < pageSize; i++) {
            pageNum = pageNums.get(i);
            //更新[currentPage]
            pageNum.currentPage = currentPage;
            unModIndex = (currentPage - 1) * pageSize + i;
            //更新[positionInRecyclerView]
            positionInRecyclerView = unModIndex;
             pageNum.positionInRecyclerView=positionInRecyclerView;
            pageNum.mText = String.valueOf(positionInRecyclerView + 1);
            //除去循环倒数第几个
            if (pageNumCountPerPage <= pageSize) {
                pageNum.visibility = i < pageNumCountPerPage ? VISIBLE : GONE;
            } else {
                pageNum.visibility = VISIBLE;
            }
            pageNum.update();
        }
    }

    /**
     * Returns the PageNum for the given position in the RecyclerView and updates its
     * page and position, or null if there is none.
     *
     * @param position position in RecyclerView
     */
    @Nullable
    public PageNum getPageNumByPosition(int position) {
        // Maps a recycler position to the slot that shows it and stamps that slot with its group
        // and position. The label itself changes only when setCurrentPageFrom relabels. Example:
        // pageSize 5 and position 12 give slot 12 % 5 = 2 and group ceil(13 / 5) = 3. A negative
        // position gives a negative remainder and returns null.
        int recyclerViewPositionWrapped = position % pageSize;
        PageNum pageNum=null;
        if (recyclerViewPositionWrapped < 0 || recyclerViewPositionWrapped >= getPageNumCount()) {
            return pageNum;
        }else{
            pageNum=pageNums.get(recyclerViewPositionWrapped);
        }
        pageNum.currentPage = (int) Math.ceil((position + 1) / (double) pageSize);
        pageNum.positionInRecyclerView=position;
        return pageNum;
    }

    /**
     * 获得总的pageNum数量
     */
    public int getPageNumCount() {
        return pageNums.size();
    }


    /**
     * A listener that is already registered is ignored, so it is notified only once per event.
     */
    public void addPageNumSelectListener(@NonNull PageNumSelectListener pageNumSelectListener) {
        if (!selectListeners.contains(pageNumSelectListener)) {
            selectListeners.add(pageNumSelectListener);
        }
    }

    /**
     * Replaces any earlier listener. While none is set, neither the next arrow nor the prefetch
     * marks any group as loaded.
     */
    public void setPageLoadListener(OnPageLoadListener onPageLoadListener){
        this.onPageLoadListener=onPageLoadListener;
    }
    /**
     * 分页加载监听
     */
    public interface OnPageLoadListener{
        /**
         * @param page 从0开始
         */
        void onPageLoad(int page,boolean isAdd);
    }

    /**
     * setSelectedPageNum fires these callbacks. onReselected fires when the new page has the same
     * recycler position as the current selection.
     */
    public interface PageNumSelectListener {
        void onUnselected(PageNum pageNum);

        void onReselected(PageNum pageNum);

        void onSelected(PageNum pageNum);
    }

    /**
     * Keeps the selected indicator in sync with the page shown by the PageRecyclerView.
     */
    public static class PageScrollListener implements PageRecyclerView.OnPageChangeListener {
        private static final String TAG = "c";

        /**
         * Weak, so this listener alone does not keep the view from being collected. A cleared
         * reference makes onPageSelected return early.
         */
        private final WeakReference<LqkPageView> viewRef;
        /**
         * These two states are read only by the debug log in onPageSelected.
         */
        private int previousScrollState;
        private int mScrollState;

        public PageScrollListener(LqkPageView pageNumView) {
            viewRef = new WeakReference<LqkPageView>(pageNumView);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            previousScrollState = mScrollState;
            mScrollState = scrollState;
        }

        @Override
        public void onPageSelected(int position) {
            AppLogger.INSTANCE.debug(TAG, "onPageSelected() called with: position = [" + position
                    + "] and mScrollState=[0]" +
                    "and mPreviousScrollState=[" + previousScrollState + "]");
            LqkPageView pageNumView = viewRef.get();
            if (pageNumView == null) {
                return;
            }
            // A page change to the recycler position that is already selected sends no further
            // notifications.
            if (pageNumView.selectedPageNum.positionInRecyclerView == position) {
                return;
            }

            PageNum newcomer=null;
            // Positions past the last recycler page are ignored. The group is switched first, so
            // the slot labels already match when the slot is selected and listeners are told.
            if (position < pageNumView.getRvPageCount()) {
                newcomer = pageNumView.getPageNumByPosition(position);
                pageNumView.setCurrentPageFrom(newcomer);
                pageNumView.setSelectedPageNum(newcomer, true);
            }
        }

        /**
         * Zeroes both states before the listener is registered.
         */
        void reset() {
            mScrollState = 0;
            previousScrollState = 0;
        }

    }

    /**
     * Listens for when indicator in the LqkPageView is selected
     * then moves the PageRecyclerView to the matching position.
     */
   public static class PageRecyclerViewSelectListener implements LqkPageView.PageNumSelectListener {
        private static final String TAG = "e";

        private PageRecyclerView recyclerView;

        public PageRecyclerViewSelectListener(PageRecyclerView pageRecyclerView) {
            recyclerView =pageRecyclerView;
        }

        /**
         * Moves the recycler to the selected slot's position. Unselect and reselect need no action
         * here.
         */
        @Override
        public void onSelected(LqkPageView.PageNum num) {
            AppLogger.INSTANCE.debug(TAG, "onNumSelected() called with: pageNum = [" + num + "]");
            recyclerView.setCurrentItem(num.getPositionInRecyclerView(), false);
        }

        @Override
        public void onUnselected(LqkPageView.PageNum num) {
        }

        @Override
        public void onReselected(LqkPageView.PageNum num) {
        }
    }

    /**
     * A page number indicator item shown in the LqkPageView.
     */
    public  static final  class PageNum{

        /**
         * The owner that select() delegates to; addPageNum accepts the slot only into this owner.
         */
        private LqkPageView mParent;
        private TextView textView;
        //用于界面显示
        private CharSequence mText;
        //当前实际页码
        private int currentPage;
        //在RecyclerView中实际位置
        private int positionInRecyclerView;
        /**
         * 唯一的ID
         */
        private int mPosition= NO_ID;
        /**
         * Used only by copy and toString.
         */
        private CharSequence mContentDesc;
        /**
         * VISIBLE or GONE; update() and createPageNumView push it to textView.
         */
        private int visibility;

        /**
         * The position of this PageNum in its containing LqkPageView. -1 if not added to a
         * LqkPageView
         *
         * @return current position of the PageNum in the associated LqkPageView
         */
        public int getPosition() {
            return mPosition;
        }

        public void setPosition(int position) {
            this.mPosition = position;
        }

        /**
         * Sets the text displayed in this PageNum.
         *
         * @param text The text used in the PageNum.
         * @return the PageNum instance for chaining
         */
        @NonNull
        public PageNum setText(@Nullable CharSequence text) {
            // Sets the field and the view together, so textView must already exist. createPageNum
            // sets it before returning.
            mText = text;
            textView.setText(text);
            return this;
        }

        /**
         * Attempts to select this PageNum. If the PageNum is not attached to an
         * LqkPageView this method will throw an exception.
         *
         * @throws IllegalArgumentException
         */
        public void select() {
            // An unattached slot cannot be selected, because the selection state lives in the
            // parent.
            if (mParent == null) {
                throw new IllegalArgumentException("PageNum not attached to a "
                        + "LqkPageView");
            }
            mParent.selectPageNum(this);
        }

        /**
         * 按位置比较
         */
        @Override
        public boolean equals(Object obj) {
            // Equality uses only the slot index, so a snapshot from copy still equals the live
            // slot it came from after relabelling.
            if (this == obj) {
                return true;
            }
            if (obj != null && PageNum.class == obj.getClass()) {
                PageNum pageNum = (PageNum) obj;
                if (mPosition != pageNum.mPosition) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * 复制一个新的PageNum
         *
         * @param pageNum 被复制的
         * @return 新建用于操作的
         */
        PageNum copy(PageNum pageNum) {
            // Shallow: the copy shares the TextView and the parent, while the other fields are
            // copied as they are now. Only the argument is read, not the receiver.
            PageNum copydPageNum = new PageNum();
            copydPageNum.textView = pageNum.textView;
            copydPageNum.mContentDesc = pageNum.mContentDesc;
            copydPageNum.mPosition = pageNum.mPosition;
            copydPageNum.mParent = pageNum.mParent;
            copydPageNum.positionInRecyclerView = pageNum.positionInRecyclerView;
            copydPageNum.visibility = pageNum.visibility;
            copydPageNum.mText = pageNum.mText;
            copydPageNum.currentPage = pageNum.currentPage;
            return copydPageNum;

        }


        @Override
        public String toString() {
            return "PageNum{" +
                    "textView=" + textView +
                    ", position=" + mPosition +
                    ", mText=" + mText +
                    ",currentPageNumPage=" + currentPage +
                    ",mPositionInRecyclerView="+positionInRecyclerView+
                    ", mContentDesc=" + mContentDesc +
                    ", mPosition=" + mPosition +
                    ", mParent=" + mParent +
                    ", visibility=" + visibility +
                    '}';
        }

        void update() {
            // Pushes the fields set by updatePageNums to the view. The labels change only here or
            // through setText.
            textView.setVisibility(visibility);
            textView.setText(mText);
        }

        public int getPositionInRecyclerView() {
            return positionInRecyclerView;
        }

        public void setPositionInRecyclerView(int positionInRecyclerView) {
            this.positionInRecyclerView = positionInRecyclerView;
        }

    }

    /**
     * 设置总条目数并重置到首页
     */
    @DebugLog
    public void setTotalRvItemNum(int totalRvItemNum,int rvPageSize) {
        // Resets everything to group 1 with listeners silenced. Because updating is true, the
        // selection below updates the state and indicator views but calls no listener, so the
        // recycler is reset directly instead. The load callback in setSelectedPageNum does not
        // check this flag.
        updating = true;
        this.rvPageSize = rvPageSize;
        this.totalRvItemCount = totalRvItemNum;
        AppLogger.INSTANCE.debug(TAG, "totalRvItemCount setTotalRvItemNum() called" + totalRvItemCount);
        // Example: 23 items at rvPageSize 10 give 3 recycler pages. With pageSize 5 that is
        // ceil(0.6) = 1 group.
        final double rvPageCount = totalRvItemNum / (double) rvPageSize;
        this.rvPageCount = (int) Math.ceil(rvPageCount);
        //重置首页
        this.currentPage = 1;
        // After a reset only group 1 counts as loaded, so later groups are requested again.
        this.loadedPages.clear();
        this.loadedPages.append(currentPage,true);
        mRecyclerView.reset();
        final double totalPageNum = this.rvPageCount / (double) pageSize;
        this.totalPages = (int) Math.ceil(totalPageNum);
        refreshPageNums();
        setSelectedPageNum(getPageNum(0),true);
        updating = false;
    }

    /**
     * True only on the highest group. With no items, totalPages is 0 while currentPage is 1, so
     * this returns false.
     */
    public boolean isLastPage(){
       return this.currentPage==totalPages;
    }


    public int getRvPageCount() {
        return rvPageCount;
    }

    /**
     * True once a load for the final group has been requested, either by the next arrow or by the
     * prefetch. A missing key reads as false.
     */
    public boolean isLastPageLoaded(){
        return loadedPages.get(totalPages);
    }

    /**
     * Only the item count changes here. rvPageCount and totalPages are recomputed only by
     * onTotalPageChange.
     */
    public void reduceTotalRvItemCount(){
        totalRvItemCount--;
        AppLogger.INSTANCE.debug(TAG, "totalRvItemCount reduceTotalRvItemCount() called" + totalRvItemCount);
    }
    /**
     * 选择最后一个
     */
    public void selectLastPageNum(){
        // Selects the last visible slot of the current group, for example slot 1 when the last
        // group shows 2 numbers.
        setSelectedPageNum(getPageNum(getCurrentPageNumCount()-1),true);
    }

    /**
     * 更新分页数量——用于最后一页
     * @return 返回更改的页数如:0 刚好；-1减少1页；+1增加1页
     */
    public int onTotalPageChange(){
        // Recomputes the recycler page count from the current item count and returns the change.
        // Example: with rvPageSize 10, going from 21 items (3 pages) to 20 gives ceil(2.0) = 2, so
        // the result is -1. totalPages is recomputed only when the count changed, and the
        // indicators are not refreshed here.
        AppLogger.INSTANCE.debug(TAG, "totalRvItemCount totalPageChange() called" + totalRvItemCount);
        final double rvPageCount = totalRvItemCount / (double) rvPageSize;
        int newRvPageCount=(int)Math.ceil(rvPageCount);
        int diff=newRvPageCount-this.rvPageCount;
        if(diff!=0){
            this.rvPageCount=newRvPageCount;
            final double totalPageNum = this.rvPageCount / (double) pageSize;
            this.totalPages = (int) Math.ceil(totalPageNum);
        }
        return diff;
    }

    /**
     * The common path for every selection. A slot with the same recycler position as the stored
     * snapshot counts as a reselection, and nothing else changes. Otherwise the indicator view is
     * marked, the old snapshot is unselected, and the new slot is stored, may trigger a prefetch
     * and is announced. A null slot unselects the old one but keeps the old snapshot.
     */
    @DebugLog
    void setSelectedPageNum(@Nullable PageNum pageNum, boolean updateIndicator) {
        AppLogger.INSTANCE.debug(TAG,
                "selectPageNum() called with: pageNum = [" + pageNum + "], updateIndicator = [" + updateIndicator + "]");
        if (selectedPageNum != null && pageNum != null && selectedPageNum.positionInRecyclerView == pageNum.positionInRecyclerView) {
            notifyReselected(pageNum);
        } else {

            if (updateIndicator) {
                int position = pageNum != null ? pageNum.getPosition() : -1;
                if (position != -1) {
                    updateIndicator(position);
                }
            }

            if (selectedPageNum != null) {
                notifyUnselected(selectedPageNum);
            }

            if (pageNum != null) {
                boolean loadPage=false;
                // Prefetch: selecting one of the last two slots requests the next group if it has
                // not been requested yet. With pageSize 5 these are indexes 3 and 4. onPageLoad
                // gets currentPage, which is the next group's zero-based index.
                if(pageNum.mPosition>=pageSize-2
                        &&!loadedPages.get(currentPage+1)){
                    loadPage=true;
                }
                selectedPageNum = pageNum.copy(pageNum);
                if(loadPage&&onPageLoadListener!=null){
                    // The group is marked before the callback, so a selection made from inside the
                    // callback cannot send the same request again.
                    loadedPages.append(currentPage+1,true);
                    onPageLoadListener.onPageLoad(currentPage,false);
                }
                notifySelected(pageNum);
            }

        }
    }
}
