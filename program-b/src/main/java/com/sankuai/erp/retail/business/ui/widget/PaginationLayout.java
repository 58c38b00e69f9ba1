/*
 * Draws a row of page-number tabs with previous and next buttons, "..." placeholders and first and
 * last page shortcuts, and reports page changes to a listener. Setters store page bounds, the
 * current page or style values and post a Runnable. Bound and style changes rebuild the tab array
 * through reinitTabs, while current-page changes only redo the layout through relayout.
 * layoutViews clears all children and, when more than one tab fits, appends the page window and
 * then places ellipses, edge pages and buttons around it. Clicks go through setCurPage and then
 * call the listener's specific callback followed by onPageChanged, and only the current page
 * survives instance-state save and restore.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * Acts as the click listener for the window tabs and the first and last page views. After a full
 * layout the child order is prev, first page, left "...", window tabs, right "...", last page,
 * next, and each part other than the window appears only when its condition holds.
 */
public class PaginationLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to the PatchProxy.isSupport check at the top of most methods; when that check returns
     * true, the method returns the PatchProxy.accessDispatch result and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Button labels, filled lazily by getPreText and getNextText with a built-in default whenever
     * they are empty.
     */
    private String preText, nextText;
    private Context context;
    /**
     * The sliding window of page-number views, of length visibleTabCount; a null slot is created
     * on the next addTabs, and reused views keep their style.
     */
    private TextView[] tabs;
    /**
     * Created on first use and reused across layouts; each one is re-added only when its condition
     * holds.
     */
    private TextView leftEllipsis, rightEllipsis, firstPageView, lastPageView, preButton, nextButton;
    /**
     * maxPage stays 0 until setMaxPage is called; visibleTabCount is min(maxRealTabCount, maxPage
     * - minPage + 1), so it is 0 or negative before any page count is set.
     */
    private int maxPage, minPage, curPage, maxRealTabCount, visibleTabCount;
    /**
     * Optional; every notification is skipped while it is null.
     */
    private PageChangeListener listener;

    /**
     * Sizes are in pixels; the background and color fields hold resource ids, and realTextColor
     * must name a color state list because it is loaded with getColorStateList.
     */
    private int width, height, margin, realBackGroundId, realTextColor, realTextSize, virtualBackGroundId, virtualTextColor, virtualTextSize;

    /**
     * Delegates down to the three-argument constructor, which does all the setup.
     */
    public PaginationLayout(Context context) {
        this(context, null);
        // This check runs only after the delegated constructor has finished its initialization.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "c9a072f6a9920ea15c93742fe8729256", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "c9a072f6a9920ea15c93742fe8729256", new Class[]{Context.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Used when the view is inflated from XML; attrs is passed on unread.
     */
    public PaginationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeRedirect, false, "18eca6337e609913a5330c8b9c627a29", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeRedirect, false, "18eca6337e609913a5330c8b9c627a29", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Sets the default page state, sizes and style resources and then builds the first, empty
     * layout.
     */
    public PaginationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "fcc5c24092bf1cf40788aa5db6544487", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeRedirect, false, "fcc5c24092bf1cf40788aa5db6544487", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The view starts on page 1 with minPage 1, so hasPrevPage is false until the page moves.
        curPage = 1;
        minPage = 1;
        // At most five numbered tabs are shown between the edge pages, unless setMaxRealTabCount
        // changes this.
        maxRealTabCount = 5;
        // getDimension returns a float pixel value, and the cast truncates it; for example, 20.6
        // px becomes 20.
        width = (int) (getResources().getDimension(R.dimen.dp_20));
        height = (int) (getResources().getDimension(R.dimen.dp_20));
        margin = (int) (getResources().getDimension(R.dimen.dp_5));
        // Page tabs and the edge pages use the "real" style, while the prev and next buttons use
        // the "virtual" style.
        realBackGroundId = R.drawable.business_bg_tab_pagination;
        realTextColor = R.color.business_color_tab_pagination;
        realTextSize = (int) getResources().getDimension(R.dimen.sp_7);
        virtualBackGroundId = R.drawable.business_bg_normal_tab_pagination;
        virtualTextColor = R.color.widgetTitleColor;
        virtualTextSize = (int) getResources().getDimension(R.dimen.sp_7);
        // Must come after the fields above, because initTabs reads maxRealTabCount, minPage and
        // maxPage. With maxPage still 0 this gives visibleTabCount min(5, 0 - 1 + 1) = 0, so
        // nothing is drawn yet.
        initialize();
    }

    /**
     * Caches the context used by every view factory and resource lookup, then builds the tabs.
     */
    private void initialize() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "3f1fe4476c066e279a47f0933fe1ccf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "3f1fe4476c066e279a47f0933fe1ccf4", new Class[0], Void.TYPE);
            return;
        }
        // Later calls such as createTab and getColorById read context, so it must be set before
        // initTabs runs.
        context = getContext();
        initTabs();
    }

    /**
     * Recomputes the window size from the current bounds and drops every existing tab view, so
     * each page tab is rebuilt with the current style values.
     */
    private void initTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7bde45ca197fd9bc30cd0959897d7a35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7bde45ca197fd9bc30cd0959897d7a35", new Class[0], Void.TYPE);
            return;
        }
        // Example: minPage 1, maxPage 3 and maxRealTabCount 5 give min(5, 3) = 3 tabs; minPage 1
        // and maxPage 20 give 5.
        visibleTabCount = Math.min(maxRealTabCount, maxPage - minPage + 1);
        // A zero or negative count would make this array constructor throw, so a setMinPage above
        // maxPage + 1 can fail here.
        tabs = new TextView[visibleTabCount];
        layoutViews();
    }

    /**
     * Rebuilds the children from scratch. The order of the add calls decides the child order,
     * because the later steps insert at index 0 or append around the tabs.
     */
    private void layoutViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "1b436e24b58352b1d27b905b63784a33", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "1b436e24b58352b1d27b905b63784a33", new Class[0], Void.TYPE);
            return;
        }
        // The reused views have to be detached first, because addView rejects a child that still
        // has a parent.
        removeAllViews();
        // A single page, or no page count yet, leaves the layout empty.
        if (needsPagination()) {
            // Has to run first, because the ellipsis and edge steps read the page numbers written
            // into tabs[0] and the last tab.
            addTabs();
            // Placed at the ends of the window before the edge pages, so the edge pages end up
            // outside the ellipses.
            addEllipses();
            // The first page is inserted at index 0 ahead of the left ellipsis, and the last page
            // is appended after the right ellipsis.
            addEdgePages();
            // Runs last among the front inserts, so it lands at index 0 ahead of the first-page
            // view.
            addPreButton();
            addNextButton();
        }
    }

    /**
     * True only when at least two tabs fit, which takes both two or more pages and a
     * maxRealTabCount of at least 2.
     */
    private boolean needsPagination() {
        return visibleTabCount > 1;
    }

    /**
     * Creates the prev button once, places it at the very front and greys its text when there is
     * no earlier page.
     */
    private void addPreButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "bada011025b2770621d1870b11b185ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "bada011025b2770621d1870b11b185ff", new Class[0], Void.TYPE);
            return;
        }
        if (!hasMultiplePages()) return;
        // The button is built only once, so later changes to the virtual style setters are not
        // applied to a button that already exists.
        if (preButton == null) {
            preButton = createTab(TAB_TYPE_VIRTUAL);
            preButton.setText(getPreText());
            preButton.setBackground(getDrawableById(virtualBackGroundId));
            preButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, virtualTextSize);
            preButton.setOnClickListener(new PaginationButtonClickListener(this));
        }
        // Index 0 puts it before the first-page view that addEdgePages has already inserted.
        addView(preButton, 0);
        // Colored on every layout, because curPage may have changed. It uses the hint color on
        // minPage, although prevPage still refuses to move there.
        preButton.setTextColor(context.getResources().getColor(hasPrevPage() ? virtualTextColor : R.color.widgetInputHintColor));
    }

    /**
     * Steps one page back. The curPage field is updated right away, while the view refresh is
     * posted for later.
     */
    public final void prevPage(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "6b6f858bb2c40911126391331ffe6a16", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "6b6f858bb2c40911126391331ffe6a16", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // On minPage this does nothing, and the listener is not called.
        if (hasPrevPage()) {
            setCurPage(curPage - 1);
            // Both callbacks receive the new page. onPrevClicked comes first and onPageChanged
            // second, as in nextPage and onClick.
            if (listener != null) {
                listener.onPrevClicked(curPage);
                listener.onPageChanged(curPage);
            }
        }
    }

    /**
     * Mirror of addPreButton for the forward direction: the button is appended last and greyed on
     * maxPage.
     */
    private void addNextButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2e879ef2200c4ef63ca869f9e6fa14c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2e879ef2200c4ef63ca869f9e6fa14c3", new Class[0], Void.TYPE);
            return;
        }
        if (!hasMultiplePages()) return;
        if (nextButton == null) {
            nextButton = createTab(TAB_TYPE_VIRTUAL);
            nextButton.setText(getNextText());
            nextButton.setBackground(getDrawableById(virtualBackGroundId));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, virtualTextSize);
            // The listener named PaginationNavClickListener forwards to nextPage.
            nextButton.setOnClickListener(new PaginationNavClickListener(this));
        }
        // Appending after the last-page view makes this the final child.
        addView(nextButton);
        // Uses getColorById, which loads the same resource the prev button reads directly.
        nextButton.setTextColor(getColorById(hasNextPage() ? virtualTextColor : R.color.widgetInputHintColor));
    }

    /**
     * Steps one page forward under the same rules as prevPage, but bounded by maxPage.
     */
    public final void nextPage(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, "662524468fdfcdd675b2a0bea7e7be9f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, "662524468fdfcdd675b2a0bea7e7be9f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Since maxPage is 0 before it is set, hasNextPage is false and the click is ignored.
        if (hasNextPage()) {
            setCurPage(curPage + 1);
            if (listener != null) {
                listener.onNextClicked(curPage);
                listener.onPageChanged(curPage);
            }
        }
    }

    /**
     * Returns the prev label, storing the built-in default into preText the first time it is empty
     * or null.
     */
    private String getPreText() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7b0808a06233b12c6d44571dd33748f0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7b0808a06233b12c6d44571dd33748f0", new Class[0], String.class);
        }

        if (TextUtils.isEmpty(preText)) {
            preText = "上一页";
        }
        return preText;
    }

    /**
     * Same lazy default as getPreText, applied to the next label.
     */
    private String getNextText() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "20e7b9a6bc5c336c537b8a166a42b424", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "20e7b9a6bc5c336c537b8a166a42b424", new Class[0], String.class);
        }

        if (TextUtils.isEmpty(nextText)) {
            nextText = "下一页";
        }
        return nextText;
    }


    /**
     * Writes a page number into each window tab and adds the tabs in order, creating a view for
     * any empty slot of a freshly built array.
     */
    private void addTabs() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "422dab840097e013b27195a2b21f9aa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "422dab840097e013b27195a2b21f9aa7", new Class[0], Void.TYPE);
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = tabs[i];
            // Only the real background and the text color state list are set here. Size, margins
            // and gravity come from createTab.
            if (tab == null) {
                tab = createTab(TAB_TYPE_REAL);
                tab.setBackground(getDrawableById(realBackGroundId));
                tab.setTextColor(context.getResources().getColorStateList(realTextColor));
                tabs[i] = tab;
            }
            // near either end the window is pinned to that end, otherwise it is centred on the current page
            final int pageNumber;
            // Example with minPage 1, maxPage 10 and 5 tabs. curPage 3 is below 1 + 5 - 1 = 5, so
            // the window is pinned to the start and shows pages 1 to 5.
            if (curPage < minPage + visibleTabCount - 1) {
                pageNumber = minPage + i;
            } else if (curPage > maxPage - visibleTabCount + 1) {
                pageNumber = maxPage - visibleTabCount + 1 + i;
            } else {
                // For an even count the window leans right; for example, 4 tabs give delta 2, so
                // curPage 5 shows pages 3 to 6.
                final int delta = visibleTabCount / 2;
                pageNumber = curPage - delta + i;
            }
            tab.setText(String.valueOf(pageNumber));
            // The selected state drives the realTextColor state list. It is set after setText,
            // because isSelectedTab compares against the text just written.
            tab.setSelected(isSelectedTab(tab));
            // Re-setting the listener on every layout is harmless; the page number is read back
            // from the text when the tab is clicked.
            tab.setOnClickListener(this);
            addView(tab);
        }
    }

    /**
     * Adds "..." only where a gap of at least one page separates the window from the edge page.
     */
    private void addEllipses() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0c8faadf815b6efccf874d053e7927f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0c8faadf815b6efccf874d053e7927f8", new Class[0], Void.TYPE);
            return;
        }
        // Example: a window starting at 3 with minPage 1 gives 3 > 2, so the left placeholder is
        // added because page 2 is hidden. A window starting at 2 gives no placeholder, since page
        // 1 sits right next to it.
        if (parseTabNumber(tabs[0]) > minPage + 1) {
            if (leftEllipsis == null) {
                leftEllipsis = createTab(TAB_TYPE_ELLIPSIS);
                leftEllipsis.setText("...");
            }
            // The placeholders get no click listener, so tapping them does nothing.
            addView(leftEllipsis, 0);
        }
        // Example: a window ending at 7 with maxPage 10 gives 7 < 9, so the right placeholder is
        // added.
        if (parseTabNumber(tabs[tabs.length - 1]) < maxPage - 1) {
            if (rightEllipsis == null) {
                rightEllipsis = createTab(TAB_TYPE_ELLIPSIS);
                rightEllipsis.setText("...");
            }
            addView(rightEllipsis);
        }
    }

    /**
     * Adds direct shortcuts to minPage and maxPage whenever the window does not already show them.
     */
    private void addEdgePages() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c57aea9aa9865a31d6313ed79a8c55bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c57aea9aa9865a31d6313ed79a8c55bf", new Class[0], Void.TYPE);
            return;
        }
        // Uses a strict minPage test, unlike the ellipsis check, so a window starting at 2 gets
        // the first page but no "...".
        if (parseTabNumber(tabs[0]) > minPage) {
            if (firstPageView == null) {
                firstPageView = createTab(TAB_TYPE_REAL);
                firstPageView.setBackground(getDrawableById(realBackGroundId));
                firstPageView.setTextColor(context.getResources().getColorStateList(realTextColor));
                firstPageView.setOnClickListener(this);
            }
            firstPageView.setText(String.valueOf(minPage));
            // Inserted at index 0 after the left ellipsis was inserted, which leaves the ellipsis
            // between this view and the window.
            addView(firstPageView, 0);
        }
        // For example, with maxPage 10, a window ending at 5 adds the last-page view showing 10.
        if (parseTabNumber(tabs[tabs.length - 1]) < maxPage) {
            if (lastPageView == null) {
                lastPageView = createTab(TAB_TYPE_REAL);
                lastPageView.setBackground(getDrawableById(realBackGroundId));
                lastPageView.setTextColor(context.getResources().getColorStateList(realTextColor));
                lastPageView.setOnClickListener(this);
            }
            lastPageView.setText(String.valueOf(maxPage));
            addView(lastPageView);
        }
    }

    /**
     * A tab counts as selected when its trimmed text equals curPage in decimal; a null view is
     * never selected.
     */
    private boolean isSelectedTab(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "9ba010fbfaafa0035a29a8a8d302eac4", 4611686018427387904L, new Class[]{TextView.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "9ba010fbfaafa0035a29a8a8d302eac4", new Class[]{TextView.class}, Boolean.TYPE);
        }
        // Compares text instead of numbers, so a tab reads as selected only when its label was
        // produced by String.valueOf.
        return view != null && TextUtils.equals(view.getText().toString().trim(), String.valueOf(curPage));
    }

    /**
     * Has the same condition as needsPagination.
     */
    private boolean hasMultiplePages() {
        return visibleTabCount > 1;
    }

    /**
     * minPage is a lower bound that setCurPage enforces.
     */
    private boolean hasPrevPage() {
        return curPage > minPage;
    }

    /**
     * Always false while maxPage is still 0.
     */
    private boolean hasNextPage() {
        return curPage < maxPage;
    }

    /**
     * Builds a bare styled TextView for one of the three view kinds. Callers then set the
     * kind-specific background, color and listener.
     */
    private TextView createTab(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeRedirect, false, "99115445c3f8c590454c0ec18655bf6c", 4611686018427387904L, new Class[]{Integer.TYPE}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeRedirect, false, "99115445c3f8c590454c0ec18655bf6c", new Class[]{Integer.TYPE}, TextView.class);
        }
        TextView result = new TextView(context);

        // Prev and next buttons get twice the tab width so their labels fit; with the default 20
        // dp they are 40 dp wide.
        int _width = width;
        if (type == TAB_TYPE_VIRTUAL) {
            _width *= 2;
        }

        Drawable normalBack = getDrawableById(R.drawable.business_bg_normal_tab_pagination);
        // A placeholder has no background, and every other kind starts with the normal background,
        // which callers may replace.
        Drawable back = type == TAB_TYPE_ELLIPSIS ? null : normalBack;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(_width, height);
        // The gap is split between both sides, so neighbours are separated by about one margin. A
        // margin of 15 px gives 7 px per side because of integer division, or 14 px between views.
        layoutParams.rightMargin = layoutParams.leftMargin = margin / 2;
        result.setLayoutParams(layoutParams);

        // Every kind starts at realTextSize; only the buttons are then resized to virtualTextSize.
        result.setTextSize(TypedValue.COMPLEX_UNIT_PX, realTextSize);
        result.setMaxLines(1);
        result.setGravity(Gravity.CENTER);
        result.setTextColor(getColorById(R.color.widgetTitleColor));
        result.setBackground(back);
        return result;
    }

    /**
     * Reads the page number shown by a view, or returns -1 when the view is null or its trimmed
     * text is not an integer.
     */
    private int parseTabNumber(TextView textView) {
        if (PatchProxy.isSupport(new Object[]{textView}, this, changeRedirect, false, "543e887494d68a64cfd045f77fd2e370", 4611686018427387904L, new Class[]{TextView.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{textView}, this, changeRedirect, false, "543e887494d68a64cfd045f77fd2e370", new Class[]{TextView.class}, Integer.TYPE);
        }
        // -1 can never be a real page, because the page setters accept only positive bounds.
        if (textView == null) return -1;

        String text = textView.getText().toString().trim();
        int value = -1;
        // A "..." label would end up here; the window tabs always hold numbers, so the edge and
        // ellipsis checks get real values.
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Resolves a color resource id through the cached context.
     */
    private int getColorById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeRedirect, false, "fa26c7a412583a73c2de285fce6abece", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeRedirect, false, "fa26c7a412583a73c2de285fce6abece", new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        return context.getResources().getColor(id);
    }

    /**
     * Resolves a drawable resource id through the cached context; each call loads a separate
     * Drawable, so views do not share one instance.
     */
    private Drawable getDrawableById(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeRedirect, false, "63ca1d18de575dfcb9c3924f62a5efde", 4611686018427387904L, new Class[]{Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeRedirect, false, "63ca1d18de575dfcb9c3924f62a5efde", new Class[]{Integer.TYPE}, Drawable.class);
        }

        return context.getResources().getDrawable(id);
    }

    /**
     * Handles clicks on the window tabs and on the first and last page views, all of which use
     * this listener.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "a1c7c99463832185725f9076c67ec91b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "a1c7c99463832185725f9076c67ec91b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The cast is valid because this listener is set only on TextViews.
        final int selectedNumber = parseTabNumber((TextView) view);
        // Clicking the page already shown causes no relayout and no listener calls.
        if (selectedNumber == curPage) return;

        // The clicked number is passed through the clamping rules in setCurPage, and the listener
        // then receives the stored value.
        setCurPage(selectedNumber);
        if (listener != null) {
            listener.onTabClicked(curPage);
            listener.onPageChanged(curPage);
        }
    }

    /**
     * Sets how many numbered tabs may appear; zero or a negative value is ignored. The tab array
     * is rebuilt later, on the posted task.
     */
    public void setMaxRealTabCount(int maxRealTabCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxRealTabCount)}, this, changeRedirect, false, "46a888c4661b884fc08fa401ed0e4a65", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxRealTabCount)}, this, changeRedirect, false, "46a888c4661b884fc08fa401ed0e4a65", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only positive values are accepted, so visibleTabCount cannot shrink to zero from this
        // setter.
        if (isPositive(maxRealTabCount)) {
            this.maxRealTabCount = maxRealTabCount;
            postLayoutUpdate();
        }
    }

    /**
     * Stores the new page at once and posts a relayout; the tab array size is kept, because the
     * page count has not changed.
     */
    public void setCurPage(int curPage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(curPage)}, this, changeRedirect, false, "40eaaafaf1e950985c76eaf3e86d2568", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(curPage)}, this, changeRedirect, false, "40eaaafaf1e950985c76eaf3e86d2568", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Values below minPage are raised to minPage. Values above maxPage are lowered only once
        // maxPage has been set.
        if (curPage < minPage) {
            curPage = minPage;
        } else if (curPage > maxPage && maxPage > 0) {
            curPage = maxPage;
        }

        // Written before the post, so getCurPage and the listener calls that follow see the new
        // value before the views are redrawn.
        this.curPage = curPage;

        // Needs only relayout, not reinitTabs, because the window size depends on the bounds, not
        // on the current page.
        postPageUpdate();
    }

    /**
     * Queues a relayout to run later on the UI thread. Several calls in a row each queue their own
     * task.
     */
    private void postPageUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f3bf9163e7a0eabda00e341eab5b3895", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f3bf9163e7a0eabda00e341eab5b3895", new Class[0], Void.TYPE);
            return;
        }
        // A new task is posted for each call.
        post(new PaginationUpdateTask(this));
    }

    /**
     * Runnable that redraws the pagination when it runs. It holds the layout by a plain final
     * reference.
     */
    private static class PaginationUpdateTask implements Runnable {
        private final PaginationLayout pagination;

        public PaginationUpdateTask(PaginationLayout pagination) {
            this.pagination = pagination;
        }


        @Override
        public void run() {
            // This runs layoutViews with the tabs already built, so the views are reused.
            pagination.relayout();
        }
    }

    /**
     * Sets the last page number and rebuilds the tabs later; zero or a negative value is ignored.
     * Until this is called, nothing is drawn and the upper clamp in setCurPage is inactive.
     */
    public void setMaxPage(int maxPage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(maxPage)}, this, changeRedirect, false, "4277447f406b2dc78457f7e7a98f159b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxPage)}, this, changeRedirect, false, "4277447f406b2dc78457f7e7a98f159b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isPositive(maxPage)) {
            this.maxPage = maxPage;
            // The window size depends on maxPage, so the full rebuild is required instead of a
            // relayout.
            postLayoutUpdate();
        }
    }

    /**
     * Queues a full rebuild, which recomputes the window size and re-creates the tabs before the
     * layout.
     */
    private void postLayoutUpdate() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0390aaf19266766c530fa1601dbcce53", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0390aaf19266766c530fa1601dbcce53", new Class[0], Void.TYPE);
            return;
        }
        // The rebuild runs later on the UI thread, so several setters called in a row each trigger
        // their own rebuild.
        post(new PaginationRefreshTask(this));
    }

    /**
     * Runnable that runs the full rebuild; it is posted by the bound and style setters.
     */
    private static class PaginationRefreshTask implements Runnable {
        private final PaginationLayout pagination;

        public PaginationRefreshTask(PaginationLayout pagination) {
            this.pagination = pagination;
        }

        @Override
        public void run() {
            // This replaces the tab array, which is how changes to the real style reach the
            // numbered tabs.
            pagination.reinitTabs();
        }
    }

    /**
     * Sets the first page number; zero or a negative value is ignored. curPage is not re-clamped
     * here, so it can stay below a raised minPage until setCurPage runs again.
     */
    public void setMinPage(int minPage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(minPage)}, this, changeRedirect, false, "7c3a322c7f5be3826a18127a60f0e52d", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(minPage)}, this, changeRedirect, false, "7c3a322c7f5be3826a18127a60f0e52d", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (isPositive(minPage)) {
            this.minPage = minPage;
            postLayoutUpdate();
        }
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * A listener set later replaces the earlier one, and null turns notifications off.
     */
    public void setOnPageListener(PageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Saves only curPage on top of the LinearLayout state; the bounds and style must be set again
     * by the owner.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "be4d30e091b2eda468dbbf581f38f0c7", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "be4d30e091b2eda468dbbf581f38f0c7", new Class[0], Parcelable.class);
        }
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState state = new SavedState(superState);
        // writeToParcel writes this value after the parent state.
        state.curPage = curPage;
        return state;
    }

    /**
     * Restores curPage and redraws right away instead of posting, reusing the tabs that exist at
     * that moment.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeRedirect, false, "1086d5b48853b48658e03e17528a830a", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeRedirect, false, "1086d5b48853b48658e03e17528a830a", new Class[]{Parcelable.class}, Void.TYPE);
            return;
        }
        // The super state stored inside SavedState is handed up first, as BaseSavedState requires.
        super.onRestoreInstanceState(state);
        // Assumes the state came from onSaveInstanceState above; any other Parcelable would cause
        // a ClassCastException.
        final SavedState SavedState = (SavedState) state;
        curPage = SavedState.curPage;
        // Runs synchronously, and with an empty tab array it draws nothing.
        layoutViews();
    }

    /**
     * Affects the numbered tabs after the posted rebuild; first and last page views that already
     * exist keep their old background.
     */
    public void setRealBackGroundId(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeRedirect, false, "52fc0a73e974a2fb728ddc95c0da67a8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeRedirect, false, "52fc0a73e974a2fb728ddc95c0da67a8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        realBackGroundId = id;
        postLayoutUpdate();
    }

    /**
     * Expects the id of a color state list, because the tabs load it with getColorStateList for
     * the selected state.
     */
    public void setRealTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeRedirect, false, "a248b80478dc9d7321770c016e531823", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeRedirect, false, "a248b80478dc9d7321770c016e531823", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        realTextColor = color;
        postLayoutUpdate();
    }

    /**
     * Size in pixels, which createTab applies to every newly created view.
     */
    public void setRealTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeRedirect, false, "05c459c6bf2ba04ecfad198994d30df5", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeRedirect, false, "05c459c6bf2ba04ecfad198994d30df5", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        realTextSize = size;
        postLayoutUpdate();
    }

    /**
     * Used only when the prev and next buttons are first created.
     */
    public void setVirtualBackGroundId(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeRedirect, false, "633006dad2b16df8d739c129d809ae08", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeRedirect, false, "633006dad2b16df8d739c129d809ae08", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        virtualBackGroundId = id;
        postLayoutUpdate();
    }

    /**
     * Used on every layout to color the prev and next text when a move in that direction is
     * possible.
     */
    public void setVirtualTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeRedirect, false, "72d7905c854843ab99467c5e9f4fc8b1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeRedirect, false, "72d7905c854843ab99467c5e9f4fc8b1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        virtualTextColor = color;
        postLayoutUpdate();
    }

    /**
     * Pixel size applied to the prev and next buttons when they are created.
     */
    public void setVirtualTextSize(int size) {
        if (PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeRedirect, false, "c0d9d98480bfeb863bc809e780cae836", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeRedirect, false, "c0d9d98480bfeb863bc809e780cae836", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        virtualTextSize = size;
        postLayoutUpdate();
    }

    /**
     * Tab width in pixels; the buttons take twice this. It applies only to views created after the
     * change.
     */
    public void setWidth(int width) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width)}, this, changeRedirect, false, "33aea118100696027e68c5ce399cb87c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width)}, this, changeRedirect, false, "33aea118100696027e68c5ce399cb87c", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.width = width;
        postLayoutUpdate();
    }

    /**
     * Height in pixels shared by all kinds of views, applied when a view is created.
     */
    public void setHeight(int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(height)}, this, changeRedirect, false, "663914be5a3bb704bd05616573478b70", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(height)}, this, changeRedirect, false, "663914be5a3bb704bd05616573478b70", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.height = height;
        postLayoutUpdate();
    }

    /**
     * Total gap in pixels between neighbouring views, split in half on each side by createTab.
     */
    public void setMargin(int margin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(margin)}, this, changeRedirect, false, "5a12876700e76e2f03a65760641140a6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(margin)}, this, changeRedirect, false, "5a12876700e76e2f03a65760641140a6", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.margin = margin;
        postLayoutUpdate();
    }


    /**
     * Used to reject zero and negative page bounds and tab counts.
     */
    private boolean isPositive(int number) {
        return number > 0;
    }

    /**
     * Entry point for the posted rebuild task: it resizes the window and re-creates the tab views,
     * then lays them out.
     */
    public final void reinitTabs() {
        initTabs();
    }

    /**
     * Entry point for the posted page task: it relays out using the existing views and the current
     * page.
     */
    public final void relayout() {
        layoutViews();
    }

    // kinds of views built by createTab: page number, prev/next button, "..." placeholder
    private static final int TAB_TYPE_REAL = 1;
    /**
     * Selects the doubled width used for the prev and next buttons.
     */
    private static final int TAB_TYPE_VIRTUAL = 2;
    /**
     * Selects the missing background used for the "..." placeholders.
     */
    private static final int TAB_TYPE_ELLIPSIS = 3;

    /**
     * Each click that changes the page calls exactly one specific callback and then onPageChanged,
     * both with the new page.
     */
    public interface PageChangeListener {
        /**
         * Called for window tabs and for the first and last page views. The argument is the stored
         * page after clamping.
         */
        void onTabClicked(int clickedPageNumber);

        /**
         * Called after a successful step back; it is never called when already on minPage.
         */
        void onPrevClicked(int cusPageNumber);

        void onNextClicked(int curPageNumber);

        void onPageChanged(int curPageNumber);
    }

    /**
     * Wired to the next button and forwards its clicks to nextPage.
     */
    private static class PaginationNavClickListener implements OnClickListener {
        private final PaginationLayout paginationLayout;

        public PaginationNavClickListener(PaginationLayout paginationLayout) {
            this.paginationLayout = paginationLayout;
        }

        @Override
        public void onClick(View v) {
            paginationLayout.nextPage(v);
        }
    }

    /**
     * Wired to the prev button and forwards its clicks to prevPage.
     */
    private static class PaginationButtonClickListener implements OnClickListener {
        private final PaginationLayout paginationLayout;

        public PaginationButtonClickListener(PaginationLayout paginationLayout) {
            this.paginationLayout = paginationLayout;
        }

        @Override
        public void onClick(View v) {
            paginationLayout.prevPage(v);
        }
    }

    /**
     * Parcelable holding the current page alongside the parent view state.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR;
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Written and read after the parent's data, so both ends must keep that order.
         */
        public int curPage;

        static {
            // When the isSupport check returns true, CREATOR is left null.
            if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "3913d9c1219e73a8816ee6ba6a29abb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "3913d9c1219e73a8816ee6ba6a29abb6", new Class[0], Void.TYPE);
                CREATOR = null;
            } else {
                // Rebuilds a SavedState from a parcel and provides typed arrays for the framework.
                CREATOR = new Creator() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        if (PatchProxy.isSupport(new Object[]{in}, this, changeRedirect, false, "79e4234198056d714638e51c68feb3c9", 4611686018427387904L, new Class[]{Parcel.class}, SavedState.class)) {
                            return (SavedState) PatchProxy.accessDispatch(new Object[]{in}, this, changeRedirect, false, "79e4234198056d714638e51c68feb3c9", new Class[]{Parcel.class}, SavedState.class);
                        }
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
            }
        }

        /**
         * Used when saving; curPage is filled in afterwards by onSaveInstanceState.
         */
        public SavedState(Parcelable superState) {
            super(superState);
            if (PatchProxy.isSupport(new Object[]{superState}, this, changeRedirect, false, "ef35ebae5a7d08e98c89295453244201", 6917529027641081856L, new Class[]{Parcelable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{superState}, this, changeRedirect, false, "ef35ebae5a7d08e98c89295453244201", new Class[]{Parcelable.class}, Void.TYPE);
                return;
            }
        }

        /**
         * Used when restoring: the parent data is read by super first, then the page.
         */
        public SavedState(Parcel in) {
            super(in);
            if (PatchProxy.isSupport(new Object[]{in}, this, changeRedirect, false, "f33d6f8abf9cd9695625b37f92055156", 6917529027641081856L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeRedirect, false, "f33d6f8abf9cd9695625b37f92055156", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }
            // Reads the int that writeToParcel appended after the parent data.
            curPage = in.readInt();
        }

        /**
         * Writes the parent state and then curPage, matching the read order of the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            if (PatchProxy.isSupport(new Object[]{out, new Integer(flags)}, this, changeRedirect, false, "8bee6e1226562fb9861a3b725d491cb1", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{out, new Integer(flags)}, this, changeRedirect, false, "8bee6e1226562fb9861a3b725d491cb1", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The parent data must come first so that super(in) consumes exactly those bytes.
            super.writeToParcel(out, flags);
            out.writeInt(curPage);
        }
    }

    /**
     * A listener whose callbacks all do nothing, so a caller can subclass it and override only the
     * events it needs.
     */
    public static class SimplePageChangeListener implements PageChangeListener {
        public static ChangeQuickRedirect changeRedirect;

        public SimplePageChangeListener() {
            if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e34b7de2cd2cd2ada6a27104d642b444", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e34b7de2cd2cd2ada6a27104d642b444", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Empty, like the other three callbacks, so events that are not overridden are ignored.
         */
        @Override
        public void onPrevClicked(int cusPageNumber) {
        }

        @Override
        public void onPageChanged(int curPageNumber) {
        }

        @Override
        public void onTabClicked(int clickedPageNumber) {
        }

        @Override
        public void onNextClicked(int curPageNumber) {
        }
    }
}
