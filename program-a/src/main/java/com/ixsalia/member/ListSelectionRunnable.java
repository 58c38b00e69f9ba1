/*
 * Scrolls the member list to clickListViewIndex once a reload has finished.
 */
package com.ixsalia.member;

class ListSelectionRunnable implements Runnable {
    final ListLoadListener listLoadListener;
    ListSelectionRunnable(ListLoadListener listLoadListener) {
        this.listLoadListener = listLoadListener;
    }
    @Override
    public void run() {  //刷新加载完毕后定位到点击过的条目
        listLoadListener.memberListActivity.lv_member.setSelection(listLoadListener.memberListActivity.clickListViewIndex);
    }
}
