// Stand-in for the Mingwah card reader SDK com.mw.reader (not served by any registry): a Mifare
// card on a UsbReader. The reader's own command set is not known here; the stand-in asks the
// reader for the card in the field with a one-byte command (0x01: request and select; 0x02: read
// the serial number) and takes an answer of status byte 0 followed by the serial number bytes.
package com.mw.reader;

import java.util.Arrays;
import java.util.Locale;

public class MifareCard {

    public enum OpenMode {
        /** The card's own serial number. */
        STD
    }

    private static final byte CMD_SELECT = 0x01;
    private static final byte CMD_SERIAL_NUMBER = 0x02;

    private final UsbReader reader;

    public MifareCard(UsbReader reader) {
        this.reader = reader;
    }

    /** Finds and selects the card in the reader's field. */
    public void prepare() throws ReaderException {
        byte[] answer = reader.transceive(new byte[]{CMD_SELECT});
        if (answer[0] != 0) {
            throw new ReaderException("no card");
        }
    }

    /** The card's serial number as upper-case hex. */
    public String readCardNumber(OpenMode mode) throws ReaderException {
        byte[] answer = reader.transceive(new byte[]{CMD_SERIAL_NUMBER});
        if (answer[0] != 0 || answer.length < 2) {
            throw new ReaderException("cannot read card number");
        }
        byte[] serial = Arrays.copyOfRange(answer, 1, answer.length);
        int length = serial.length;
        while (length > 0 && serial[length - 1] == 0) {
            length--;
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < length; i++) {
            hex.append(String.format(Locale.US, "%02X", serial[i] & 0xff));
        }
        if (hex.length() == 0) {
            throw new ReaderException("cannot read card number");
        }
        return hex.toString();
    }
}
