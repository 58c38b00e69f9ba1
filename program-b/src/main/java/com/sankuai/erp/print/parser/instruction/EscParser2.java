/*
 * Parser variant whose newInstruction factory returns an EscBlankLine, so its feeds emit
 * space-plus-LF.
 */
package com.sankuai.erp.print.parser.instruction;

import android.content.Context;

public class EscParser2 extends EscParser {

    public EscParser2(Context context, int maxWidth, String escXML) {
        super(context, maxWidth, escXML);
    }

    @Override
    protected EscPosBuilder newInstruction() {
        return new EscBlankLine();
    }
}
