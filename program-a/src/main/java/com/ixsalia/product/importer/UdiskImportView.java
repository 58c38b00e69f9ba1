/*
 * View contract for USB disk import: disk lookup states, Excel and Lqk processing switches, and
 * access to the count TextView.
 */
package com.ixsalia.product.importer;

import android.widget.TextView;

/**
 * U盘数据导入抽象接口
 */
public interface UdiskImportView extends ResultView {
    void excelProcessingView(boolean enable);

    void lqkProcessingView(boolean enable);

    void queryUdiskView();

    void noUdiskView(String message);

    void queryUdiskSuccess(String productsCount);

    TextView getCountView();
}
