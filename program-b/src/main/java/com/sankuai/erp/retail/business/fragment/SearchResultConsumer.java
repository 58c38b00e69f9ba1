/*
 * Binds two strings at construction and, for each List emitted, calls handleSearchResult on a
 * BaseSearchFragment.SearchResultHandler with those strings and the list.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class SearchResultConsumer implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed as a SearchResultHandler, so any implementation of that handler can receive the
     * results.
     */
    private final BaseSearchFragment.SearchResultHandler fragment;
    /**
     * firstText and secondText stay the same for every item this consumer receives.
     */
    private final String firstText;
    private final String secondText;

    public SearchResultConsumer(BaseSearchFragment.SearchResultHandler fragment, String firstText, String secondText) {
        this.fragment = fragment;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public void call(Object t) {
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "814dd654f4d0a739678fff94d71ccc93", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "814dd654f4d0a739678fff94d71ccc93", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The strings go first and the list last; a non-List item makes the cast throw.
        fragment.handleSearchResult(firstText, secondText, (List) t);
    }
}
