// Stand-in for the built-in printer SDK com.upos.sdk (not served by any registry): ESC/POS command
// templates; callers set the parameter byte (index 2) before sending one.
package com.upos.sdk;

public final class ESCCommand {

    private ESCCommand() {
    }

    /** ESC M n: character font. */
    public static final byte[] ESC_Mn = new byte[]{0x1B, 0x4D, 0x00};

    /** ESC a n: justification (0 left, 1 centre, 2 right). */
    public static final byte[] ESC_a = new byte[]{0x1B, 0x61, 0x00};

    /** GS B n: white-on-black printing, on when bit 0 of n is set. */
    public static final byte[] ESC_GSn = new byte[]{0x1D, 0x42, 0x00};

    /** GS | n: print density (gray level). */
    public static final byte[] ESc_gray = new byte[]{0x1D, 0x7C, 0x00};
}
