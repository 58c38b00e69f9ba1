package com.ixsalia.skin.core.key;

// Key under which skinnable views are cached.
public interface SkinTarget {
}
