package com.sankuai.erp.print.parser.instruction;

import android.content.Context;

/**
 * EscParser whose per-node builders are WideInstruction, so bitmaps are clipped to 384 dots
 * instead of 400.
 */
public class WideParser extends EscParser {

    /**
     * 构造器
     *
     * @param context   上下文
     * @param paperWidth    纸张大小
     * @param xmlResource   xml
     */
    public WideParser(Context context, int paperWidth, String xmlResource) {
        super(context, paperWidth, xmlResource);
    }

    @Override
    protected EscPosBuilder newInstruction() {
        return new WideInstruction();
    }
}
