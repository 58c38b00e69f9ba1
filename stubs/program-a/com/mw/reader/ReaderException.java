// Stand-in for the Mingwah card reader SDK com.mw.reader (not served by any registry): a reader
// or card operation failed.
package com.mw.reader;

public class ReaderException extends Exception {
    public ReaderException(String message) {
        super(message);
    }
}
