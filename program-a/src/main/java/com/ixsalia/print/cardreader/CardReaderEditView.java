/*
 * View contract the edit presenter drives to show a reader's details and status, to report test
 * read results and to close the screen.
 */
package com.ixsalia.print.cardreader;

public abstract interface CardReaderEditView {
    public abstract void setType(int type);

    public abstract void setName(String name);

    public abstract void setStatus(boolean connected);

    public abstract void setUsage(CardReaderUsage usage);

    public abstract void setMode(int mode);

    public abstract void notifyReadFailed();

    public abstract void notifyReadSuccess(String cardNumber);

    public abstract void exit();
}
