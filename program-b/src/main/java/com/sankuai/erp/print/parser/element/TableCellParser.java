package com.sankuai.erp.print.parser.element;

import android.content.Context;

/**
 * "td": one column of a "tr" row. It writes nothing itself: TableRowElement reads its width,
 * font and alignment and lays the cell text out.
 */
public class TableCellParser extends ElementParser {

    public TableCellParser(Context context) {
        super(context, "td");
    }
}
