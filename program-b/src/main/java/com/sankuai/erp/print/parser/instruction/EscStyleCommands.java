/*
 * Builder variant that sets character size through the ESC ! mode byte from setEscFont. For the
 * emphasized variants, a separate bold-on command is written after the size command.
 */
package com.sankuai.erp.print.parser.instruction;

public class EscStyleCommands extends EscPosBuilder {

    @Override
    public EscPosBuilder resetFont() {
        return this.writeBytes(EscCommands.setEscFont(false, false))
                .writeBytes(EscCommands.setBoldOff());
    }

    @Override
    public EscPosBuilder doubleWidthHeight() {
        return this.writeBytes(EscCommands.setEscFont(true, true));
    }

    @Override
    public EscPosBuilder doubleWidthHeightEmphasized() {
        return this.writeBytes(EscCommands.setEscFont(true, true))
                .writeBytes(EscCommands.setBoldOn());
    }

    @Override
    public EscPosBuilder doubleWidth() {
        return this.writeBytes(EscCommands.setEscFont(true, false));
    }

    @Override
    public EscPosBuilder doubleWidthEmphasized() {
        return this.writeBytes(EscCommands.setEscFont(true, false))
                .writeBytes(EscCommands.setBoldOn());
    }

    @Override
    public EscPosBuilder doubleHeight() {
        return this.writeBytes(EscCommands.setEscFont(false, true));
    }

    @Override
    public EscPosBuilder doubleHeightEmphasized() {
        return this.writeBytes(EscCommands.setEscFont(false, true))
                .writeBytes(EscCommands.setBoldOn());
    }
}
