/*
 * Keeps a NewLqkPageView's number indicator in step with page turns of its list. The selected slot
 * within the current group of pageSize numbers moves by one. At a group's first or last slot,
 * currentPage changes and refreshIndicator runs before the slot at the far end is selected. The
 * can-scroll checks use the absolute page, worked out from the group and the slot.
 */
package com.ixsalia.ui.recycleview.pagerecyclerview;

/**
 * Moves the number indicator of a NewLqkPageView one page on or back when its list is swiped,
 * turning to the next or previous group of numbers at a group's edge.
 */
class PageScrollHandler implements NewPageRecyclerView.PageScrollListener {
    private final NewLqkPageView pageView;

    PageScrollHandler(NewLqkPageView pageView) {
        this.pageView = pageView;
    }

    private int selectedSlot() {
        NewLqkPageView.PageNum selected = pageView.getSelectedPageNum();
        // With no number selected, slot 0 is used.
        return selected == null ? 0 : selected.getPosition();
    }

    private int selectedPage() {
        // currentPage counts groups from 1: with pageSize 5, group 3 and slot 2 give page (3 - 1)
        // * 5 + 2 = 12, counted from 0.
        return (pageView.currentPage - 1) * pageView.pageSize + selectedSlot();
    }

    @Override
    public void onPageStart() {
        int slot = selectedSlot();
        if (slot > 0) {
            pageView.selectPageNum3(pageView.getPageNum(slot - 1), true);
        } else if (pageView.currentPage > 1) {
            pageView.currentPage--;
            pageView.refreshIndicator();
            pageView.selectPageNum3(pageView.getPageNum(pageView.pageSize - 1), true);
        }
    }

    @Override
    public void onPageEnd() {
        int slot = selectedSlot();
        if (slot < pageView.pageSize - 1) {
            pageView.selectPageNum3(pageView.getPageNum(slot + 1), true);
        } else if (pageView.currentPage < pageView.totalPages) {
            pageView.currentPage++;
            pageView.refreshIndicator();
            pageView.selectPageNum3(pageView.getPageNum(0), true);
        }
    }

    @Override
    public boolean canScrollNext() {
        return selectedPage() < pageView.getPageCount() - 1;
    }

    @Override
    public boolean canScrollPrevious() {
        return selectedPage() > 0;
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }
}
