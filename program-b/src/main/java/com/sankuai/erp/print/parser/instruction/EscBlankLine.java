/*
 * Builder variant whose single and multi-line feeds both emit the space-plus-LF pair from
 * EscCommands.spaceLine.
 */
package com.sankuai.erp.print.parser.instruction;

/**
 * 换行时输出空格加换行符(0x20 0x0a)
 */
public class EscBlankLine extends EscPosBuilder {

    @Override
    public EscPosBuilder lineFeed() {
        return this.writeBytes(EscCommands.spaceLine());
    }

    @Override
    public EscPosBuilder feed(int lines) {
        // Negative and zero counts both leave the output untouched.
        if (lines < 0) {
            return this;
        }
        for (int i = 0; i < lines; i++) {
            this.writeBytes(EscCommands.spaceLine());
        }
        return this;
    }
}
