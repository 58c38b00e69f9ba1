/*
 * Receives a page of member rows, possibly on a background thread, and posts it to the main thread
 * so the presenter's view is updated there.
 */
package com.ixsalia.member.query;

import com.ixsalia.print.util.ThreadUtils;

import java.util.List;
import java.util.Map;

class ListDataCallback implements DataCallback {
    final MemberPresenter presenter;

    ListDataCallback(MemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(List<Map<String, String>> pageData, int loadType) {
        ThreadUtils.runInMainThread(
                new ListDataRunnable(this, pageData, loadType)
        );
    }
}
