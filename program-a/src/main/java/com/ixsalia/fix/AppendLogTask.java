/*
 * Appends one piece of log text to the activity's outputText and scrolls so the newest line stays
 * in view. LogObserver posts it to the UI thread.
 */
package com.ixsalia.fix;

class AppendLogTask implements Runnable {
    final LogObserver observer;
    private final String plainText;

    AppendLogTask(LogObserver logObserver, String logText) {
        this.observer = logObserver;
        this.plainText = logText;
    }

    @Override
    public void run() {
        observer.activity. outputText.append(plainText);
        // Estimated content height in pixels. For example, 30 lines of 20 px give 600; in a 400 px
        // view the scroll goes to y 200.
        int off=observer.activity. outputText.getLineCount()*observer.activity. outputText.getLineHeight();
        if (off > observer.activity. outputText.getHeight()) {
            observer.activity. outputText.scrollTo(0,off-observer.activity. outputText.getHeight());
        }
    }
}
