/*
 * Requests a redraw of the given progress bar each time it runs, for example when posted.
 */
package com.ixsalia.ui;

class InvalidateRunnable implements Runnable {
  final ProgressBarCircularIndeterminate progressBar;
  InvalidateRunnable(ProgressBarCircularIndeterminate progressBar) {
    this.progressBar = progressBar;
  }
  @Override
  public void run() {
    progressBar.invalidate();
  }
}
