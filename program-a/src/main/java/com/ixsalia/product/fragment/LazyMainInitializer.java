/*
 * Builds the AI image-search dialog for a BaseProductEditFragment when LazyValue asks for it,
 * using the fragment's activity.
 */
package com.ixsalia.product.fragment;

import com.ixsalia.main.AiSearchImageDialog;
import com.ixsalia.util.LazyValue;

class LazyMainInitializer extends LazyValue<AiSearchImageDialog> {
    final BaseProductEditFragment fragment;

    LazyMainInitializer(BaseProductEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected AiSearchImageDialog init() {
        // The activity is read when init runs, not when the object is created, so the fragment
        // must be attached at that moment.
        return new AiSearchImageDialog(fragment.getActivity());
    }
}
