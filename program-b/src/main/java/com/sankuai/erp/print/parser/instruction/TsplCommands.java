/*
 * Builds TSPL label-printer commands as text lines, each ending in LF. The parameterised ones
 * format their numbers into the line and encode it as GBK, which is why they declare
 * UnsupportedEncodingException. printEnd and clearCommand are fixed ASCII byte literals.
 */
package com.sankuai.erp.print.parser.instruction;

import java.io.UnsupportedEncodingException;

public class TsplCommands {

    public byte[] setSize(int width, int height) throws UnsupportedEncodingException {
        // e.g. width 40 and height 30 give the line SIZE 40 mm,30 mm.
        String command = new StringBuffer()
                .append("SIZE ")
                .append(width + " mm,")
                .append(height + " mm\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setGap(int gap) throws UnsupportedEncodingException {
        // The second field is always written as 0, e.g. gap 2 gives GAP 2 mm,0.
        String command = new StringBuffer()
                .append("GAP ")
                .append(gap + " mm,")
                .append("0\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setBline(int bline) throws UnsupportedEncodingException {
        // The second field is fixed at 1 mm, e.g. bline 3 gives BLINE 3 mm,1 mm.
        String command = new StringBuffer()
                .append("BLINE ")
                .append(bline + " mm,1 mm")
                .append("\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setSpeed(int speed) throws UnsupportedEncodingException {
        String command = new StringBuffer()
                .append("SPEED ")
                .append(speed + "\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setDensity(int density) throws UnsupportedEncodingException {
        String command = new StringBuffer()
                .append("DENSITY ")
                .append(density + "\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setDirection(int direction) throws UnsupportedEncodingException {
        String command = new StringBuffer()
                .append("DIRECTION ")
                .append(direction + "\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setOffset(int offset) throws UnsupportedEncodingException {
        String command = new StringBuffer()
                .append("OFFSET ")
                .append(offset + "\n")
            .toString();
        return command.getBytes("GBK");
    }

    public byte[] setReference(int x, int y) throws UnsupportedEncodingException {
        // e.g. x 10 and y 0 give REFERENCE 10,0.
        String command = new StringBuffer()
                .append("REFERENCE ")
                .append(x + "," + y + "\n")
            .toString();
        return command.getBytes("GBK");
    }

    // 这个放在结尾
    public byte[] printEnd() {
        // Two lines, PRINT 1,1 then EOP, each terminated by LF.
        return new byte[] {
            'P', 'R', 'I', 'N', 'T',
            ' ',
            '1', ',', '1',
            '\n',
            'E', 'O', 'P', '\n'
        };
    }

    public byte[] clearCommand() {
        // A single CLS line, which TsplPosBuilder writes as the last header command.
        return new byte[] {
            'C', 'L', 'S',
            '\n'
        };
    }
}
