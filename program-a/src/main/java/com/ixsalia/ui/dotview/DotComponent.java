package com.ixsalia.ui.dotview;

/**
 * <p>小圆点组件。</p>
 */

public interface DotComponent {
}
