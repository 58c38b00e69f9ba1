package com.ixsalia.ui.container;

import com.ixsalia.ui.ActivityRoot;

/**
 * Base of the screens that build their own content and title bar; everything else comes from
 * {@link ActivityRoot}.
 */
public abstract class AbstractActivity extends ActivityRoot {
}
