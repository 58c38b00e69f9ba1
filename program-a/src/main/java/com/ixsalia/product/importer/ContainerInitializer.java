/*
 * Callback that sets up a TitleBar2 title container for a screen.
 */
package com.ixsalia.product.importer;

import com.ixsalia.ui.container.TitleBar2;

/**
 * 标题容器初始化方法
 */
public interface ContainerInitializer {
    void initContainer(TitleBar2 titleBar);
}
