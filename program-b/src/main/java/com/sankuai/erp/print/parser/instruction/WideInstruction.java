/*
 * An EscPosBuilder whose bitmaps are clipped to 384 pixels wide instead of 400.
 */
package com.sankuai.erp.print.parser.instruction;

public class WideInstruction extends EscPosBuilder {

    @Override
    public int getMaxWidth() {
        return 384;
    }
}
